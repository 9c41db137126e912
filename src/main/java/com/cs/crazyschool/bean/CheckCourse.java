/*
 * Access flags for a course returned by checkCourse, with a message and a lesson id and type.
 */
package com.cs.crazyschool.bean;

public class CheckCourse {
    public boolean admin;
    public boolean buyCourse;
    public boolean canLearn;
    public boolean favCourse;
    public boolean favTeacher;
    public boolean login;
    public boolean member;
    public String msg;
    public int lessonId;
    public String lessonType;

}
