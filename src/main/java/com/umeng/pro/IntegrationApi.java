/*
 * Declares the calls of a points store as RxJava Observables: credit rules, goods categories,
 * paged goods lists, goods and course details, multi-spec options, a user's credit balance, task
 * lists and a paged credit history. User-scoped calls take the user id as a String, and most item
 * ids are passed as long values.
 */
package com.umeng.pro;

import com.velrono.data.server.integration.response.CreditRatioRes;
import com.velrono.data.server.integration.response.IntegrationCategoryListRes;
import com.velrono.data.server.integration.response.IntegrationCoastListRes;
import com.velrono.data.server.integration.response.IntegrationCourseDetailBeanRes;
import com.velrono.data.server.integration.response.IntegrationGoodsDetailRes;
import com.velrono.data.server.integration.response.IntegrationGoodsListRes;
import com.velrono.data.server.integration.response.IntegrationGoodsMultiSpecRes;
import com.velrono.data.server.integration.response.IntegrationTaskListRes;
import com.velrono.data.server.integration.response.IntegrationUserCreditRes;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Observable;

public interface IntegrationApi {
    /**
     * 积分计算规则
     */
    Observable<CreditRatioRes> getCreditRatio();

    /**
     * 积分商品分类
     */
    Observable<IntegrationCategoryListRes> getIntegrationCategoryList();

    /**
     * 积分商品列表
     */
    Observable<IntegrationGoodsListRes> getIntegrationGoodsList(String categoryIds, int pageIndex, int pageSize);

    /**
     * 商品详情
     */
    Observable<IntegrationGoodsDetailRes> getGoodsDetail(String userId, long goodsId);

    /**
     * 积分课程详情
     */
    Observable<IntegrationCourseDetailBeanRes> getCourseDetail(String userId, long courseId);

    /**
     * 商品兑换多规格
     */
    Observable<IntegrationGoodsMultiSpecRes> getGoodsMultiSpec(long attributeId);

    /**
     * 用户当前拥有积分
     */
    Observable<IntegrationUserCreditRes> getUserCredit(String userId);

    /**
     * 获取任务列表
     */
    Observable<IntegrationTaskListRes> getTaskList(String userId, int taskType);

    /**
     * 获取积分明细
     */
    Observable<IntegrationCoastListRes> getCoastList(String userId, int pageIndex, int pageSize);

    /**
     * Returns a generic BaseRes rather than a typed response, for a user and a long goods id.
     */
    Observable<BaseRes> getBaseResByLong(String userId, long goodsId);

    /**
     * Same shape as getBaseResByLong, but the id is an int course id.
     */
    Observable<BaseRes> getBaseResByInt(String userId, int courseId);
}
