package com.zaltenex.edu.app;

/**
 * 应用类型
 */
public enum AppType {

    /**
     * 未知
     */
    None,

    /**
     * 老师
     */
    Teacher,

    /**
     * 学生
     */
    Student,

    /**
     * 课件
     */
    Course,

    /**
     * 其它
     */
    Other,
}
