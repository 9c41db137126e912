/*
 * Declares the course home screen's data sources as RxJava observables: the assembled home
 * sections for a category, either from the network only or from the cache and then the network,
 * plus activity, goods-group and intended-exam-name lookups.
 */
package com.zaltenex.newclass.ui.home.course;

import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.GoodsGroupRes;

import rx.Observable;

public interface CourseHomeModel {

    /**
     *
     * @param categoryId  分类id
     * @param networkOnly true : 只请求网络 ， false ：先从缓存读取再请求网络
     */
    Observable<HomeCourseModel> getHomeCourseData(
            int categoryId,
            int terminal,
            boolean networkOnly,
            String versionName
    );

    Observable<ActivityRes> getActivityList();

    Observable<GoodsGroupRes> getGoodsGroupList(int categoryId, int groupId, int isAllGroup);

    Observable<String> getIntentExamName();
}
