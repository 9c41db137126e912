package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBUploadVideoLogDao implements Serializable {

    public static class Properties implements Serializable {

        public static class Id implements Serializable {

            // TODO generated
            public static Object a(Long arg0) {
                return null;
            }
        }

        public static class SourceId implements Serializable {
            public static final String e = "";

            // TODO generated
            public static Object a(Long arg0) {
                return null;
            }
        }

        public static class SourceType implements Serializable {
            public static final String e = "";

            // TODO generated
            public static Object a(Integer arg0) {
                return null;
            }
        }

        public static class UpLessonId implements Serializable {

            // TODO generated
            public static Object a(Integer arg0) {
                return null;
            }
        }

        public static class UpStartTime implements Serializable {

            // TODO generated
            public static Object b(Long arg0) {
                return null;
            }
        }

        public static class UpUserId implements Serializable {

            // TODO generated
            public static Object a(Long arg0) {
                return null;
            }
        }
    }
}
