/*
 * Holds the loaded parts of a goods detail page as public fields: comments, course schedule,
 * recommended goods, coupons, gifts, services and the schedule goods list. Each has* method checks
 * for null before checking size, so a field that was never set counts as nothing to show.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity;

import com.velrono.data.server.entity.GoodsEvaluateListBean;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.GoodsGroupProductList;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;

import java.util.List;

public class BaseGoodsDetailInfoModel {
    public GoodsEvaluateListBean commentListBean;
    public CourseScheduleInfo courseScheduleInfo;
    public List<GoodsGroupListBean> recommendGoodsList;
    public List<UserCouponBean> couponList;
    public List<GoodsGiftInfo> giftList;
    public List<GoodsServiceInfo> serviceList;

    public List<GoodsGroupProductList> goodsScheduleList;
    public int totalCourseScheduleNum;// 总课表数量

    /**
     * True only when the bean is set and its comment list has at least one entry.
     */
    public boolean hasComments() {
        return commentListBean != null && commentListBean.commentList.size() > 0;
    }

    /**
     * Needs both a non-null stage list and at least one stage; a schedule with no stages counts as
     * absent.
     */
    public boolean hasCourseSchedule() {
        return courseScheduleInfo != null && courseScheduleInfo.getStages() != null && courseScheduleInfo.getStages().size() > 0;
    }

    public boolean hasRecommendGoods() {
        return recommendGoodsList != null && recommendGoodsList.size() > 0;
    }

    public boolean hasSchedule() {
        return goodsScheduleList != null && goodsScheduleList.size() > 0;
    }
}
