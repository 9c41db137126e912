package com.cs.crazyschool.state;

/**
 * One row of "my courses": a single course, or one course of a package (inPackage, with the
 * package's title and course count). Built by MyCourseRes.getCourseModels.
 */
public class CourseItem {

    public int id;
    public String title;
    public String cover;
    /** 2 is a live course; any other value is video. */
    public int courseType;
    /** True while the course is live now. */
    public boolean live;
    public int continueLessonId;
    /** Percent learned, 0..100. */
    public int progress;
    public String packageTitle;
    public int packageCount;
    public boolean inPackage;
}
