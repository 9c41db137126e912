package com.umeng.pro;

import java.util.ArrayList;

/**
 * The downloaded lessons of one course: the course, its category and goods, name and type, how
 * many lessons, their lesson and download ids, and their total size.
 */
public class DownloadedCourseGroup {
    public int courseId;
    public int categoryId;
    public int goodsId;
    public String courseName;
    public int courseType = -1;
    public int count;
    public ArrayList<Integer> lessonIds = new ArrayList<>();
    public ArrayList<Long> downloadIds = new ArrayList<>();
    public long totalSize;
}
