package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBUserGoodsCategoryDao implements Serializable {

    public static class Properties implements Serializable {

        public static class CategoryId implements Serializable {

            // TODO generated
            public static Object a(int arg0) {
                return null;
            }
        }

        public static class GoodsId implements Serializable {

            // TODO generated
            public static Object a(int arg0) {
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
