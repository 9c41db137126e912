package com.umeng.pro;

import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseGoods;

import java.util.List;

/**
 * The goods whose schedules a goods group shows, one page each.
 */
public interface CourseGoodsListView extends LoadingView {

    void onCourseGoodsLoaded(List<CourseGoods> courseGoods);

    void onCourseGoodsLoadError(Throwable e);
}
