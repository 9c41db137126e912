/*
 * Holds no fields itself; it only scopes ThirdUserInfoBean, a serializable record tying an openId,
 * source and service name to a long uid.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class ThirdUserInfoArrayBean implements Serializable {

    public static class ThirdUserInfoBean implements Serializable {
        public long uid;
        public String openId;
        public int source;
        public String srvName;
    }
}
