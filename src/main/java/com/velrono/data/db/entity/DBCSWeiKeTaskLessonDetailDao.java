package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBCSWeiKeTaskLessonDetailDao implements Serializable {

    public static class Properties implements Serializable {

        public static class LessonId implements Serializable {

            // TODO generated
            public static Object a(int arg0) {
                return null;
            }

            // TODO generated
            public static Object eq(Integer arg0) {
                return null;
            }

            // TODO generated
            public static Object equalTo(String arg0) {
                return null;
            }
        }
    }
}
