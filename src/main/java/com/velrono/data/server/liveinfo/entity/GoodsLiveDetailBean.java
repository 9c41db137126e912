/*
 * Holds one live session's details as read from JSON and derives display strings from them: a
 * category label cut to a length, a tag chosen from the summit and free flags, a teacher name of
 * at most four characters and a one-based seat number. Each int flag counts as set only when it
 * equals 1.
 */
package com.velrono.data.server.liveinfo.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class GoodsLiveDetailBean {

    public int id;
    /**
     * 预约人数
     */
    @SerializedName(value = "total", alternate = "subscribeQuantity")
    public int total;
    /**
     * Gson accepts either cls_id or clsId for this field.
     */
    @SerializedName(value = "cls_id", alternate = "clsId")
    public long classId;
    public long startTime;
    public long endTime;
    public long sid;
    public String liveUrl;
    public String cname;
    public int goodsId;
    public String goodsName;
    public String liveTheme;
    public int isFree;
    public int isSummit;
    public int isSubscribe;
    public String teacherName;
    public String teacherIntro;
    public int teacherId;
    public String teacherPic; // 直播列表页
    public String teacherBigPic; // 直播详情页
    public String liveLessonName;
    public int hasDetail;
    public String introduce; // 课程详情
    public long liveLessonId;
    public long lessonId;

    public int liveOnlineNum;

    public int categoryId;
    public String categoryName;
    public String categoryAliasName;
    public int secondCategoryId;
    public String secondCategoryName;
    public long topId;
    private String teacherLivePic; // 直播间头像

    // 记录位置 : 用于展示直播间时显示的坐席号
    public int positionOfAdapter = -1;

    public boolean isFree() {
        return isFree == 1;
    }

    public boolean isSummit() {
        return isSummit == 1;
    }

    public boolean isSubscribe() {
        return isSubscribe == 1;
    }

    /**
     * Prefers categoryAliasName, falls back to categoryName, then keeps at most six characters,
     * e.g. "ABCDEFGH" becomes "ABCDEF"; when both are empty it returns null rather than an empty
     * string.
     */
    public String getCategoryAlias() {
        String categoryAlias = null;
        if (!TextUtils.isEmpty(categoryAliasName)) {
            categoryAlias = categoryAliasName;
        } else if (!TextUtils.isEmpty(categoryName)) {
            categoryAlias = categoryName;
        }
        if (!TextUtils.isEmpty(categoryAlias) && categoryAlias.length() > 6) {
            categoryAlias = categoryAlias.substring(0, 6);
        }
        return categoryAlias;
    }

    /**
     * Same choice of source as getCategoryAlias, cut to four characters instead of six.
     */
    @Nullable
    public String getCategoryAliasName() {
        String categoryAlias = null;
        if (!TextUtils.isEmpty(categoryAliasName)) {
            categoryAlias = categoryAliasName;
        } else if (!TextUtils.isEmpty(categoryName)) {
            categoryAlias = categoryName;
        }
        if (!TextUtils.isEmpty(categoryAlias) && categoryAlias.length() > 4) {
            categoryAlias = categoryAlias.substring(0, 4);
        }
        return categoryAlias;
    }

    /**
     * Same rule with a limit chosen by the caller; a maxLength of 0 yields an empty string and a
     * negative one makes substring throw, so callers must pass zero or more.
     */
    public String getCategoryAliasName(int maxLength) {
        String categoryAlias = null;
        if (!TextUtils.isEmpty(categoryAliasName)) {
            categoryAlias = categoryAliasName;
        } else if (!TextUtils.isEmpty(categoryName)) {
            categoryAlias = categoryName;
        }

        if (!TextUtils.isEmpty(categoryAlias) && categoryAlias.length() > maxLength) {
            categoryAlias = categoryAlias.substring(0, maxLength);
        }
        return categoryAlias;
    }


    /**
     * A summit session takes the summit label whatever isFree holds; otherwise isFree 0 gives 精品
     * and any other value gives 免费.
     */
    public String getTag() {
        return isSummit == 1 ? "峰会" : isFree == 0 ? "精品" : "免费";
    }

    /**
     * 主播姓名最长4个字符，若超过4个字符，截取前4个字符
     */
    public String getTeacherName() {
        // Unlike the category getters, this returns an empty string, not null, when no name is
        // set; "ABCDEF" comes back as "ABCD".
        String teacherTitle = "";
        if (!TextUtils.isEmpty(teacherName)) {
            if (teacherName.length() > 4) {
                teacherTitle = teacherName.substring(0, 4);
            } else {
                teacherTitle = teacherName;
            }
        }
        return teacherTitle;
    }

    public String getTeacherLivePic() {
        return teacherLivePic;
    }

    public String getTitle() {
        return liveTheme;
    }

    /**
     * 显示直播间时坐席号
     */
    public String getBelongSeatNum() {
        // Turns the zero-based adapter position into a one-based seat, so position 0 gives "1";
        // the default -1 gives an empty string.
        if (positionOfAdapter > -1) {
            return String.valueOf(positionOfAdapter + 1);
        }
        return "";
    }
}
