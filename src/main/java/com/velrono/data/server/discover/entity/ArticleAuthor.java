package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class ArticleAuthor implements Serializable {
    public long id;
    public int isAttend;
    public long fansNum;
    public long teacherId;
    public String name;
    public String pic;
    public long following;
    public CharSequence description;
    private boolean attendAuthor;
    private boolean teacherAccount;
    private boolean v;

    public boolean isAttendAuthor() {
        return attendAuthor;
    }

    public boolean isTeacherAccount() {
        return teacherAccount;
    }

    public boolean isV() {
        return v;
    }

    // TODO generated
    public boolean isCurrentUserHomePage(long arg0) {
        return false;
    }
}
