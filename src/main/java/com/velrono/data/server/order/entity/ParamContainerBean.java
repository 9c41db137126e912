/*
 * Read-only container whose only field, params, is a nested ParamsBean. It holds a list of Integer
 * sku ids plus province, city, examdate, price, email, username and telephone, all as strings.
 */
package com.velrono.data.server.order.entity;

import java.io.Serializable;
import java.util.List;

public class ParamContainerBean implements Serializable {
    private ParamContainerBean.ParamsBean params;

    public ParamContainerBean.ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        /**
         * The ids are boxed Integers, so a null element in the list throws NullPointerException
         * when it is unboxed to int.
         */
        private List<Integer> skuIds;
        private String province;
        private String city;
        /**
         * examdate is a plain string; nothing here parses it or applies a date format.
         */
        private String examdate;
        /**
         * price is a string, so any arithmetic on it needs parsing first.
         */
        private String price;
        private String email;
        private String username;
        private String telephone;

        public List<Integer> getSkuIds() {
            return skuIds;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getExamdate() {
            return examdate;
        }

        public String getPrice() {
            return price;
        }

        public String getEmail() {
            return email;
        }

        public String getUsername() {
            return username;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
