package com.velrono.data.server.entity;

import java.io.Serializable;

public class FlowListItemBean implements Serializable {

    /** False when the item can not be chosen. */
    public boolean enable = true;

    public boolean isEnable() {
        return enable;
    }

}
