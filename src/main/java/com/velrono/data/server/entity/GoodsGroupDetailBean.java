/*
 * Holds one goods group's detail as parsed by Gson from JSON, and derives display decisions from
 * its raw fields: media type, teacher lists, price checks, sell-out state and whether a
 * time-limited offer is live. An optional nested activity object, when it carries info, overrides
 * the flat activity start and end times in the getters and supplies the activity prices. The time
 * checks compare the stored long values with System.currentTimeMillis(), so they expect epoch
 * milliseconds. Nested content and teacher types are parsed from their own JSON lists.
 */
package com.velrono.data.server.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsGroupDetailBean implements Serializable {

    /**
     * Values returned by getGoodsMediaType; they rank video above picture above a plain entry.
     */
    public static final int GOODS_COMMON_TYPE = 0;//常规项目没有图
    public static final int GOODS_PIC_TYPE = 1;//项目图片
    public static final int GOODS_VIDEO_TYPE = 2;//视频


    public String remark;// 备注
    public int sort;// 资源排序

    public int id;
    public int hours;// 小时
    public String summary;
    public String name;
    public String content;
    public String contentHtml;

    @SerializedName("bought_count")
    public int boughtCount;
    @SerializedName("buyer_count")
    public int buyerCount;
    @SerializedName("second_category")
    public int secondCategory;
    @SerializedName("min_price")
    public float minPrice;

    @SerializedName("max_price")
    public float maxPrice;
    @SerializedName("min_sale_price")
    public float minSalePrice;
    @SerializedName("max_sale_price")
    public float maxSalePrice;

    @SerializedName("origin_price")
    public float originPrice;

    @SerializedName("activity_start_time")
    public long activityStartTime;
    @SerializedName("activity_end_time")
    public long activityEndTime;

    @SerializedName("lesson_type")
    public int lessonType; //  课件类型 1：直播；2：录播；3：直播/录播；
    @SerializedName("lesson_count")
    public int lessonCount;
    @SerializedName("goods_list")
    public List<Integer> goodsList;

    // 项目视频,项目图片,基础信息字段
    @SerializedName("first_category")
    public int firstCategory;
    @SerializedName("bought_status")
    public int boughtStatus;
    @SerializedName("show_time")
    public String showTime;

    @SerializedName("videoUrl")
    public String goodsVideo;//项目视频（url）
    @SerializedName("big_pic")
    public String goodsPic;//项目图片

    @SerializedName("goods_group_content_list")
    public List<GoodsGroupContentBean> goodsGroupContentBeanList;

    @SerializedName("teachers")
    public List<GoodsGroupTeacher> teachers;
    /**
     * Returns null rather than an empty list when there are no teachers, so callers must check for
     * null; the order follows the teachers list.
     */
    public List<String> getTeacherNames() {
        if (teachers != null && teachers.size() > 0) {
            List<String> names = new ArrayList<>(teachers.size());
            for (GoodsGroupTeacher teacher : teachers) {
                names.add(teacher.name);
            }
            return names;
        }
        return null;
    }
    /**
     * Same null-on-empty rule as getTeacherNames, with ids in teacher order.
     */
    public List<Integer> getTeacherIds() {
        if (teachers != null && teachers.size() > 0) {
            List<Integer> ids = new ArrayList<>(teachers.size());
            for (GoodsGroupTeacher teacher : teachers) {
                ids.add(teacher.id);
            }
            return ids;
        }
        return null;
    }

    public boolean hasTeachers() {
        return teachers != null && teachers.size() > 0;
    }

    /**
     * The activity info's end time wins over the flat field whenever both the activity and its
     * info are present.
     */
    public long getActivityEndTime() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getEndTime();
        }
        return activityEndTime;
    }

    public long getActivityStartTime() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getStartTime();
        }
        return activityStartTime;
    }

    /**
     * Falls back to 0, not to maxSalePrice, when there is no activity info.
     */
    public float getActivityMaxPrice() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMaxPrice();
        }
        return 0;
    }

    public float getActivityMinPrice() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMinPrice();
        }
        return 0;
    }

    /**
     * Parsed from the "activity" key; getters read it directly, so replacing it through
     * setGoodsActivity changes the times and prices they report.
     */
    @SerializedName("activity")
    private GoodsActivity mGoodsActivity;

    public GoodsActivity getGoodsActivity() {
        return mGoodsActivity;
    }

    public void setGoodsActivity(GoodsActivity goodsActivity) {
        mGoodsActivity = goodsActivity;
    }

    public int realNum;

    /**
     * Stock cap used by isSellOut; 0 means no cap.
     */
    public int limit;


    /**
     * A video URL takes precedence: with both goodsVideo and goodsPic set the result is
     * GOODS_VIDEO_TYPE, and with both null or empty it is GOODS_COMMON_TYPE.
     */
    public int getGoodsMediaType() {
        if (!TextUtils.isEmpty(goodsVideo)) {
            return GOODS_VIDEO_TYPE;
        } else {
            if (!TextUtils.isEmpty(goodsPic)) {
                return GOODS_PIC_TYPE;
            } else {
                return GOODS_COMMON_TYPE;
            }
        }
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinSalePrice() {
        return minSalePrice;
    }

    public float getMaxSalePrice() {
        return maxSalePrice;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    /**
     * Reads the flat time fields, not the activity-aware getters. With originPrice 0 only the
     * inclusive window is checked, so two zero times give false because now is after 0; otherwise
     * either time at or below 0 gives false first.
     */
    public boolean isShowDisCountInfo() {
        long nowTime = System.currentTimeMillis();
        if (originPrice == 0) {
            return activityStartTime <= nowTime
                && nowTime <= activityEndTime;
        } else if (activityStartTime <= 0) {
            return false;
        } else if (activityEndTime <= 0) {
            return false;
        } else {
            return activityStartTime <= nowTime && nowTime <= activityEndTime;
        }
    }

    /**
     * True only when the exact float sum of the five prices is 0, as when every price is unset.
     */
    public boolean isFree() {
        return originPrice + minPrice + maxPrice + minSalePrice + maxSalePrice == 0;
    }
    /**
     * True when all four min/max and sale prices equal originPrice, for example 99 in each.
     */
    public boolean isOnlyOnePrice() {
        return (originPrice == maxPrice && originPrice == minPrice && originPrice == maxSalePrice && originPrice == minSalePrice);
    }

    /**
     * With limit 100, 60 bought plus 40 locked gives 100 and so true; limit 0 is never sold out.
     */
    public boolean isSellOut() {
        if (limit != 0) {
            return (boughtCount + buyerCount) >= limit;
        }
        return false;
    }

    /**
     * Only the activity info window counts here, with both ends inclusive; the flat activity times
     * are ignored.
     */
    public boolean isPinTuanActivity(){
        long nowTime = System.currentTimeMillis();
        if(null==mGoodsActivity||null==mGoodsActivity.getInfo()){
            return false;
        }
        if( mGoodsActivity.getInfo().getStartTime()<=nowTime&&nowTime<=mGoodsActivity.getInfo().getEndTime()){
            return true;
        }
        return false;
    }

    /**
     * One entry of the group's content list; isGoodsNotEffect compares endTime with the current
     * epoch milliseconds.
     */
    public static class GoodsGroupContentBean implements Serializable {
        @SerializedName("group_id")
        public int groupId;

        @SerializedName("goods_id")
        public int goodsId;

        @SerializedName("start_time")
        public long startTime;

        @SerializedName("end_time")
        public long endTime;


        // 如果课件已过期，返回true
        public boolean isGoodsNotEffect() {
            // 结束时间不为0（无限制）且小于当前时间说明已过期
            if (endTime > 0 && endTime < System.currentTimeMillis()) {
                return true;
            }
            return false;
        }

    }

    /**
     * Gson fills these from JSON keys matching the field names.
     */
    public static class GoodsGroupTeacher implements Serializable {
        public int id;
        public String name;
        public String list;
        public String pic;
    }
}
