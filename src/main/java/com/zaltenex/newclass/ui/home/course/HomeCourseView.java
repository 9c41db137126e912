/*
 * Defines the callbacks HomeCoursePresenter uses to hand the view home sections, goods pages, the
 * activity entry, the intent exam name and load failures.
 */
package com.zaltenex.newclass.ui.home.course;

import com.velrono.data.server.entity.AppActivity;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.umeng.pro.LoadingView;

import java.util.List;

/**
 * 课程Fragment
 */

public interface HomeCourseView extends LoadingView {

    void showActivity(AppActivity appActivity);

    void onHomeDataLoaded(HomeCourseModel model);

    /**
     * goodsList may be null, and the fragment then disables load-more.
     */
    void onGoodsGroupLoaded(List<GoodsGroupListBean> goodsList);

    void onDiscoverFailure(Throwable e);

    void showIntentExam(String examName);

    void onGoodsGroupFailure(Throwable e);
}
