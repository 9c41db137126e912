/*
 * Gathers what a live subscription needs as plain fields and builds the matching calendar entry
 * from them.
 */
package com.velrono.data.server.liveinfo.entity;

/**
 * 直播预约订阅bean
 *
 */

public class SubscribeBean {
    public int liveId; //直播id  liveLessonId
    public long liveLessonId;
    public int teacherId;
    public String teacherName;
    public long startTime;
    public long endTime;
    public String lessonName; //直播标题
    public String liveLessonName;
    public int categoryId; //一级分类id
    public int secondCategoryId;
    public String categoryName; //一级分类标题
    public String secondCategoryName;
    public long roomId;
    public long topId;
    public long sid;
    public String cname;
    public boolean isFree;
    public boolean isSummit;
    public boolean isSubscribe;
    public long lastLessonId; //最后一课 用作用户学习报告数据统计
    public String belongPage; //预约入口page

    //用于直播间坐席号显示
    public String seatNum;

    /**
     * Builds a new entry on each call, using lessonName as the title and as the start of the
     * description, together with the start and end times; a null lessonName stays null as the
     * title but shows as "null" in the description.
     */
    public LiveSubscriceCalendarInfo getLiveSubscriCalendarInfo() {
        return new LiveSubscriceCalendarInfo(lessonName, lessonName + "马上就要开始了，千万不要错过哦", startTime, endTime, 10, true);
    }
}
