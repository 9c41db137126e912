/*
 * Read-only wrapper of one name string, null until set.
 */
package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;

public class GoodsServiceInfo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
