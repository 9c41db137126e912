package com.umeng.pro;

/**
 * The study-centre page: the goods list plus the home data (welcome, lives, banner, filters) and
 * the FAQ unread mark.
 */
public interface StudyCenterView extends UserGoodsListView {
    void onHomeDataLoaded(StudyCenterHomeModel homeModel);

    void onHomeDataFailure();

    void onError(Throwable e);

    void showFaqUnread(boolean show);
}
