package com.umeng.pro;

import java.util.ArrayList;

/**
 * A downloaded course schedule: its fields, how many of its lessons are downloaded and their
 * sizes, and three id lists (lesson, hq lesson, download) that grow together, index n naming one
 * lesson.
 */
public class DownloadedCourseSchedule {

    private int scheduleId;
    private String scheduleName;
    private String alias;
    private int categoryId;
    private String categoryName;
    private int displayState;
    private int sortNum;
    private int goodsId;
    private int downloadCount;
    private long totalSize;
    private final ArrayList<Integer> lessonIds = new ArrayList<>();
    private final ArrayList<Integer> hqLessonIds = new ArrayList<>();
    private final ArrayList<Long> downloadIds = new ArrayList<>();

    public void e(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int i() {
        return scheduleId;
    }

    public void c(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String a() {
        return scheduleName;
    }

    public void a(String alias) {
        this.alias = alias;
    }

    public void a(int categoryId) {
        this.categoryId = categoryId;
    }

    public void b(String categoryName) {
        this.categoryName = categoryName;
    }

    public void c(int displayState) {
        this.displayState = displayState;
    }

    public void f(int sortNum) {
        this.sortNum = sortNum;
    }

    public void d(int goodsId) {
        this.goodsId = goodsId;
    }

    public int e() {
        return goodsId;
    }

    public void b(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int b() {
        return downloadCount;
    }

    public void a(long totalSize) {
        this.totalSize = totalSize;
    }

    public long d() {
        return totalSize;
    }

    public ArrayList<Integer> h() {
        return lessonIds;
    }

    public ArrayList<Integer> f() {
        return hqLessonIds;
    }

    public ArrayList<Long> c() {
        return downloadIds;
    }
}
