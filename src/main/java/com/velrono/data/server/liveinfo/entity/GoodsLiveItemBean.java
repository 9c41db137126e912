/*
 * Holds one live session as a list item: ids, times, teacher and category fields, with classId
 * read from the JSON key cls_id only.
 */
package com.velrono.data.server.liveinfo.entity;

import com.google.gson.annotations.SerializedName;

public class GoodsLiveItemBean {
    public int id;
    public int lessonId;
    public int teacherId;
    public int total;
    @SerializedName("cls_id")
    public long classId;
    public int isFree;
    public long startTime;
    public long endTime;
    public long sid;
    public String cname;
    public String liveTheme;
    public int isSummit;
    public int isSubscribe;
    public String teacherName;
    public String teacherPic;
    public String liveLessonName;
    public int hasDetail;
    public long liveLessonId;

    public int categoryId;
    public String categoryName;
    public int secondCategoryId;
    public String secondCategoryName;
    public long topId;

    /**
     * Each flag getter treats only 1 as true; 0 and every other value read as false.
     */
    public boolean isFree() {
        return isFree == 1;
    }

    public boolean isSubscribe() {
        return isSubscribe == 1;
    }

    public boolean isSummit() {
        return isSummit == 1;
    }
}
