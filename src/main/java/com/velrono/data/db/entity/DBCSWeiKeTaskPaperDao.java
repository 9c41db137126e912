package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBCSWeiKeTaskPaperDao implements Serializable {

    public static class Properties implements Serializable {

        public static class PartId implements Serializable {

            // TODO generated
            public static Object a(Integer arg0) {
                return null;
            }
        }
    }
}
