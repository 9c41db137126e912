/*
 * Goods activity made of a type code and an info block. Type 1 marks a group-buy activity, and the
 * info block gives its time window, price range, group size and status. SerializedName ties the
 * snake_case JSON keys to the camelCase fields.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsActivity implements Serializable {

    private InfoBean info;

    private int type;

    public InfoBean getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    /**
     * Only type 1 is a group buy; any other code, including the default 0, returns false.
     */
    public boolean isGroupBuy() {
        return type == 1; // 拼团活动
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class InfoBean implements Serializable {
        /**
         * id : 1
         * start_time : 1571972267
         * end_time : 1572576849
         * min_price : 0.00
         * max_price : 123.00
         * pintuan_num : 2
         * pintuan_time : 86400
         * status : 0
         * name : 活动1
         */

        private int id;
        /**
         * Keys without an annotation, such as id, status and name, must match the field names
         * exactly.
         */
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("end_time")
        private long endTime;
        @SerializedName("min_price")
        private float minPrice;
        @SerializedName("max_price")
        private float maxPrice;
        /**
         * 成团所需人数
         */
        @SerializedName("pintuan_num")
        private int pintuanNum;
        /**
         * 	拼团剩余时间(24*3600)
         */
        @SerializedName("pintuan_time")
        private int pintuanTime;
        /**
         * Has no getter or setter and is read only through isValid.
         */
        private int status;
        private String name;

        public long getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public float getMaxPrice() {
            return maxPrice;
        }

        public float getMinPrice() {
            return minPrice;
        }

        public String getName() {
            return name;
        }

        public int getPintuanNum() {
            return pintuanNum;
        }

        /**
         * Returned as given; the sample value 86400 equals the 24*3600 noted on the field.
         */
        public int getPintuanTime() {
            return pintuanTime;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * Only status 0 counts as valid, as in the sample; any other status returns false.
         */
        public boolean isValid() {
            return status == 0;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaxPrice(float maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setMinPrice(float minPrice) {
            this.minPrice = minPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPintuanNum(int pintuanNum) {
            this.pintuanNum = pintuanNum;
        }

        public void setPintuanTime(int pintuanTime) {
            this.pintuanTime = pintuanTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
