package com.umeng.pro;

import com.velrono.data.server.sc.entity.QuestionSetCategory;

import java.util.List;

/**
 * View side of the question sets: the categories whose wrong and favourite questions it lists.
 */
public interface QuestionSetView extends LoadingView {

    void showCategories(List<QuestionSetCategory> categoryList);

    void showEmpty();

    void onError(Throwable e);
}
