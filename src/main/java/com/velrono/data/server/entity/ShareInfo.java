/*
 * The outer class has no fields. ListBean holds course_name, activity_url, start_time and several
 * int numbers.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    public static class ListBean implements Serializable {
        public int topid;
        public int sid;
        public int lessonId;
        public String course_name;
        public int clsId;
        public long start_time;
        public String activity_url;
    }
}
