/*
 * Serializable step of a delivery trace, with an int state and a text context that are private and
 * read through getters.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class BuyOrderDeliveryNo100 implements Serializable {
    private int state;
    private String context;

    public int getState() {
        return state;
    }

    public String getContext() {
        return context;
    }
}
