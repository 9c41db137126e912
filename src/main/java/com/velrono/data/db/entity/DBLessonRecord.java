/*
 * Holds one viewing record for a lesson: which lesson, course schedule, categories, goods and
 * product it belongs to, the user, the position and time of watching and a watch type. It is a
 * plain serializable bean with only constructors, getters and setters. Apart from the Long id
 * every number is a primitive, so an unset value reads as 0 rather than null.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBLESSON_RECORD".
 */
public class DBLessonRecord implements java.io.Serializable {

    /**
     * The only nullable field; a record built with the no-argument or one-argument constructor
     * keeps every other field at 0 or null.
     */
    private Long id;
    /**
     * lessonId and hqLessonId are two separate ids kept side by side; neither is derived from the
     * other in this class.
     */
    private int lessonId;
    private int hqLessonId;
    private int courseScheduleId;
    private int secondCategoryId;
    private String secondCategoryName;
    private int categoryId;
    private String categoryName;
    /**
     * A long, unlike the int ids, so it holds any 64-bit user id without narrowing.
     */
    private long userId;
    /**
     * position and watchTime are stored exactly as given; nothing in this class checks their range
     * or sign.
     */
    private long position;
    private String lessonName;
    private long watchTime;
    /**
     * Any int is accepted; this class defines no fixed set of watch types.
     */
    private int watchType;
    private int goodsId;
    private int goodsSkuId;
    private int hqProductId;

    public DBLessonRecord() {
    }

    /**
     * Leaves every primitive at 0 and all three strings null.
     */
    public DBLessonRecord(Long id) {
        this.id = id;
    }

    /**
     * Sets every field in declaration order; ints and longs are mixed through the list, so a
     * swapped pair such as position and watchTime still compiles.
     */
    public DBLessonRecord(Long id, int lessonId, int hqLessonId, int courseScheduleId, int secondCategoryId, String secondCategoryName, int categoryId, String categoryName, long userId, long position, String lessonName, long watchTime, int watchType, int goodsId, int goodsSkuId, int hqProductId) {
        this.id = id;
        this.lessonId = lessonId;
        this.hqLessonId = hqLessonId;
        this.courseScheduleId = courseScheduleId;
        this.secondCategoryId = secondCategoryId;
        this.secondCategoryName = secondCategoryName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.userId = userId;
        this.position = position;
        this.lessonName = lessonName;
        this.watchTime = watchTime;
        this.watchType = watchType;
        this.goodsId = goodsId;
        this.goodsSkuId = goodsSkuId;
        this.hqProductId = hqProductId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getHqLessonId() {
        return hqLessonId;
    }

    public void setHqLessonId(int hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public int getCourseScheduleId() {
        return courseScheduleId;
    }

    public void setCourseScheduleId(int courseScheduleId) {
        this.courseScheduleId = courseScheduleId;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public int getWatchType() {
        return watchType;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(int goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public int getHqProductId() {
        return hqProductId;
    }

    public void setHqProductId(int hqProductId) {
        this.hqProductId = hqProductId;
    }

}
