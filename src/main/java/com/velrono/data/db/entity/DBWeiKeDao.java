package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBWeiKeDao implements Serializable {

    public static class Properties implements Serializable {

        public static class FkDTaskId implements Serializable {

            // TODO generated
            public static Object a(String arg0) {
                return null;
            }
        }
    }
}
