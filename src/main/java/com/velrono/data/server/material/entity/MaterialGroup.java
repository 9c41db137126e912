/*
 * Read-only group record with isPublic held as an int, an int goodsId and a name; the getters
 * return 0 and null when the fields are unset.
 */
package com.velrono.data.server.material.entity;

import java.io.Serializable;

public class MaterialGroup implements Serializable {
    private int isPublic;
    private int goodsId;
    private String name;

    public int getIsPublic() {
        return isPublic;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }
}
