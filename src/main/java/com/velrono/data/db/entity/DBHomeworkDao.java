package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBHomeworkDao implements Serializable {

    // TODO generated
    public void delete(DBHomework arg0) {
        
    }

    // TODO generated
    public void refresh(DBHomework arg0) {
        
    }

    // TODO generated
    public void update(DBHomework arg0) {
        
    }

    public static class Properties implements Serializable {

        public static class LessonId implements Serializable {

            // TODO generated
            public static Object a(Long arg0) {
                return null;
            }
        }

        public static class Tid implements Serializable {

            // TODO generated
            public static Object a(Long arg0) {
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
