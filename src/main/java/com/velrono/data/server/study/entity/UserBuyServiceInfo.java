/*
 * Serializable pair of an int type and a number kept as a string, read through getters only.
 */
package com.velrono.data.server.study.entity;

import java.io.Serializable;

public class UserBuyServiceInfo implements Serializable {
    private int type;
    private String number;

    public int getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }
}
