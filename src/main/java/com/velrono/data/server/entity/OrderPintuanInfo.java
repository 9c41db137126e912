/*
 * Read-only holder whose private fields have getters but no setters. The class never assigns them
 * itself, so a fresh instance returns null, 0 and a null ActivityInfoBean until the fields are
 * filled from outside.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class OrderPintuanInfo implements Serializable {
    private OrderPintuanInfo.ActivityInfoBean activityInfo;
    private String msg;
    private int id;

    public OrderPintuanInfo.ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public String getMsg() {
        return msg;
    }

    public int getId() {
        return id;
    }

    /**
     * isValid returns false on a fresh instance because boolean fields default to false; check
     * getActivityInfo for null before calling it.
     */
    public static class ActivityInfoBean implements Serializable {
        private boolean valid;

        public boolean isValid() {
            return valid;
        }
    }
}
