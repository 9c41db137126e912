package com.velrono.data.server.entity;

import java.io.Serializable;

public class AreaBean implements Serializable {
    public String name;
    public Integer id;

    /** The picker's wheels show each area by this text. */
    @Override
    public String toString() {
        return name;
    }
}
