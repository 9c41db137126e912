package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBQuestionRecordDao implements Serializable {

    // TODO generated
    public static void createTable(Object arg0, boolean arg1) {
        
    }

    public static class Properties implements Serializable {

        public static class LessonId implements Serializable {

            // TODO generated
            public static Object a(int arg0) {
                return null;
            }
        }

        public static class PaperId implements Serializable {

            // TODO generated
            public static Object a(int arg0) {
                return null;
            }
        }

        public static class Source implements Serializable {

            // TODO generated
            public static Object a(Integer arg0) {
                return null;
            }
        }

        public static class UserId implements Serializable {

            // TODO generated
            public static Object a(Long arg0) {
                return null;
            }
        }
    }
}
