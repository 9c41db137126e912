/*
 * Declares no fields of its own; the nested LastLesson carries a lesson number, a watch time and a
 * title.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class LastLearnLesson implements Serializable {

    public static class LastLesson implements Serializable {
        public int lesson_id;
        public long watchTime;
        public String title;
    }
}
