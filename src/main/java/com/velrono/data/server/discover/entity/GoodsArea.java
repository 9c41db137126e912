/*
 * A read-only, serializable pair of an id and a name.
 */
package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class GoodsArea implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
