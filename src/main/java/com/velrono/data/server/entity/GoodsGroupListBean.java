/*
 * Holds one goods group as shown in a list, parsed by Gson from JSON that may use either camelCase
 * or snake_case keys, since most fields declare the other spelling as an alternate name. Getters
 * for times and sale prices prefer the nested activity info when present and otherwise return the
 * flat fields. Counting helpers combine boughtCount and buyerCount against limit, where a limit of
 * 0 means no cap. Activity checks split into a flat-field time check and a group-buy check
 * delegated to the activity object.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupListBean implements Serializable {
    public static final int LESSON_TYPE_LIVE = 0;    // 直播课
    public static final int LESSON_TYPE_RECORD = 1;  // 录播课

    public int id;                  // 项目Id

    /**
     * Gson accepts either key here; when both spellings occur in one object the one read last is
     * kept.
     */
    @SerializedName(value = "secondCategory", alternate = "second_category")
    public int secondCategory;      // 二级分类Id
    @SerializedName(value = "firstCategory", alternate = "first_category")
    public int firstCategory;       // 一级分类Id

    public int lessonType;          // 课程类型 0=>直播课; 1=>录播课
    @SerializedName(value = "lessonCount", alternate = "lesson_count")
    public int lessonCount;         // 课程数量

    public String name;             // 项目名称
    public String content;          // 项目简介

    public int hours;               // 课时

    @SerializedName(value = "boughtCount", alternate = "bought_count")
    public int boughtCount;         // 在售数量
    @SerializedName(value = "buyerCount", alternate = "buyer_count")
    public int buyerCount;          // 锁定库存
    public int limit;
    @SerializedName(value = "promotionTag", alternate = "promotion")
    public String promotion;        // 促销文案
    @SerializedName(value = "sellPointList", alternate = "sellPoint")
    public List<String> sellPoint;  // 项目卖点
    @SerializedName(value = "teacherList", alternate = "teachers")
    public List<TeachersBean> teachers;// 教师

    /**
     * Private, so outside code sees it through getActivityEndTime, while isDiscountedLimit reads
     * this raw value directly.
     */
    @SerializedName(value = "activityEndTime", alternate = "activity_end_time")
    private long activityEndTime;         // 限时活动的结束时间
    @SerializedName(value = "activityStartTime", alternate = "activity_start_time")
    public long activityStartTime;

    @SerializedName(value = "maxPrice", alternate = "max_price")
    public float maxPrice;          // 最高价
    @SerializedName(value = "minPrice", alternate = "min_price")
    public float minPrice;          // 最低价
    @SerializedName(value = "minSalePrice", alternate = "min_sale_price")
    private float minSalePrice;
    @SerializedName(value = "maxSalePrice", alternate = "max_sale_price")
    private float maxSalePrice;
    @SerializedName(value = "secondCategoryName", alternate = "second_category_name")
    private String secondCategoryName;
    @SerializedName(value = "originPrice", alternate = "origin_price")
    public float originPrice;

    public String   del_flag;         // 删除标志（0=>未删除,1=>已删除）
    public int      suggest_type;     // 通过分享链接携带的参数
    public int      sort;             // 列表资源位排序
    public String   remark;           // 前端不支持的科目类型，拼接到remark字段

    public int getSecondCategory() {
        return secondCategory;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public long getActivityEndTime() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getEndTime();
        } else {
            return activityEndTime;
        }
    }

    public long getActivityStartTime() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getStartTime();
        } else {
            return activityStartTime;
        }
    }

    /**
     * Returns the activity info's max price instead of maxSalePrice when both activity and info
     * exist.
     */
    public float getMaxSalePrice() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMaxPrice();
        }
        return maxSalePrice;
    }

    /**
     * Mirror of getMaxSalePrice, using the activity info's min price.
     */
    public float getMinSalePrice() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMinPrice();
        }
        return minSalePrice;
    }

    /**
     * Maps codes 0 to 4 onto letters A to E and any other code, such as 7 or -1, onto Z; the
     * initial empty string is always overwritten.
     */
    public String getSuggestType() {
        String piType = "";
        switch (suggest_type) {
            case 0:
                piType = "A";
                break;
            case 1:
                piType = "B";
                break;
            case 2:
                piType = "C";
                break;
            case 3:
                piType = "D";
                break;
            case 4:
                piType = "E";
                break;
            default:
                piType = "Z";
        }

        return piType;
    }

    /**
     * Caps the combined count at limit when one is set: limit 50 with 30 bought and 25 locked
     * gives 50, not 55.
     */
    public int getTotalBoughtCount() {
        if (limit == 0) {
            return boughtCount + buyerCount;
        } else {
            if (boughtCount + buyerCount > limit) {
                return limit;
            } else {
                return boughtCount + buyerCount;
            }
        }
    }

    /**
     * Limit 0 returns 0; limit 50 with 20 bought and 10 locked gives 20.
     */
    public int getRemainingCount() {
        return limit > 0 ? limit - (boughtCount + buyerCount) : 0;
    }

    /**
     * Only originPrice decides this, unlike the detail bean, which sums five prices.
     */
    public boolean isFree() {
        return originPrice == 0;
    }

    /**
     * With no limit the group is never finished; otherwise true once bought plus locked reaches
     * limit.
     */
    public boolean isSaledFinish() {
        if (limit == 0) {
            return false;
        }
        return (boughtCount + buyerCount) >= limit;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    /**
     * teacherImg accepts either the "teacherImg" or the "pic" key.
     */
    public static class TeachersBean implements Serializable {
        public int id;
        public int teacherId;
        @SerializedName(value = "teacherImg", alternate = "pic")
        public String teacherImg;
        public String del_flag;
        public String teacherLiveImg;
        public boolean is_new_record;
        public String name;
        public String teacherName;
        public String list;
    }

    public GoodsActivity getGoodsActivity() {
        return mGoodsActivity;
    }

    public void setGoodsActivity(GoodsActivity goodsActivity) {
        mGoodsActivity = goodsActivity;
    }

    /**
     * True if either a flat-time discount is running or the activity reports a group buy.
     */
    public boolean hasTimeLimitActivity(){
        return isDiscountedLimit() || isGroupBuyActivity();
    }
    /**
     * （在售/限时折扣）
     *
     * @return true - 限时折扣活动
     */
    public boolean isDiscountedLimit() {
        // An end time of 0 means no discount; otherwise the raw end must still be in the future,
        // and the start time is not checked.
        return activityEndTime != 0
                && activityEndTime > System.currentTimeMillis();
    }
    /**是否是团购*/
    public boolean isGroupBuyActivity() {
        // Delegates to GoodsActivity.isGroupBuy, returning false when no activity was parsed.
        return getGoodsActivity()!=null&&getGoodsActivity().isGroupBuy();
    }

    @SerializedName("activity")
    private GoodsActivity mGoodsActivity;

}
