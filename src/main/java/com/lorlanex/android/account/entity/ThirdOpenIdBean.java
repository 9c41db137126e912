/*
 * Serializable record of an openId with its source number and service name.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class ThirdOpenIdBean implements Serializable {
    public int source;
    public String srvName;
    public String openId;
}
