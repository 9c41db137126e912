/*
 * Holds one advertising banner parsed by Gson, with a type code, category ids, image and link, and
 * a validity window. isEnable checks the window against the current epoch milliseconds, and
 * getPicOrNewPic picks which image address to show.
 */
package com.velrono.data.server.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class NewBanner {

    /**
     * Possible values of adBannerType, one per banner placement.
     */
    public static final int AD_TYPE_HOLIDAY = 1; // 首页活动位
    public static final int AD_TYPE_A = 2;       // 顶部滚动栏（轮播）
    public static final int AD_TYPE_B = 3;       // 滑动到底的下面
    public static final int AD_TYPE_C = 4;       // 浮窗 | 问卷调查 ——》问卷调查

    @SerializedName("ad_banner_type")
    public int adBannerType;// 广告类型
    public int first_category;  // 一级分类id
    public int second_category; // 二级分类id
    public String title;
    public String pic;          // 图片地址
    public String url;          // 广告链接
    public int direct_type;     // 广告点击跳转类型
    public int type;            // 广告类型
    public int status;          // 状态（0-关闭，1-正常）
    public int sort;            // 排序
    public long start_time;     // 有效期开始时间
    public long end_time;       // 有效期结束时间
    public int sch_id;          // 课件id
    public long update_date;    // 更新时间
    public int id;              // 广告id（活动id）
    /**
     * Private fallback image address, read only through getPicOrNewPic.
     */
    private String newpic;
    // 广告有效期内判断
    public boolean isEnable() {
        // Both bounds are exclusive: a time equal to start_time or end_time gives false, and zero
        // times give false for any current time.
        long time = System.currentTimeMillis();
        if (time > start_time && time < end_time) {
            return true;
        }
        return false;
    }

    // pic为空时使用newpic
    public String getPicOrNewPic() {
    	// Returns newpic even when it too is null or empty.
    	return TextUtils.isEmpty(pic) ? newpic : pic;
    }

    @Override
    public String toString() {
        // Leaves out adBannerType and newpic.
        return "NewBanner{" +
                "first_category=" + first_category +
                ", second_category=" + second_category +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", url='" + url + '\'' +
                ", direct_type=" + direct_type +
                ", type=" + type +
                ", status=" + status +
                ", sort=" + sort +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", sch_id=" + sch_id +
                ", update_date=" + update_date +
                ", id=" + id +
                '}';
    }
}
