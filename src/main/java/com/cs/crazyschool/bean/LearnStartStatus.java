package com.cs.crazyschool.bean;

/**
 * 学习之前获取用户首次学习时间
 */
public class LearnStartStatus {

    /**
     * status : finished
     * finishedTime : 1468498936774
     * id : 1
     * lessonId : 49
     * userId : 1
     * startTime : 1468032335965
     * courseId : 22
     */

    public String status;
    /**
     * Held as long because sample values such as 1468498936774 are beyond int range.
     */
    public long finishedTime;
    public int id;
    public int lessonId;
    public int userId;
    public long startTime;
    public int courseId;
}
