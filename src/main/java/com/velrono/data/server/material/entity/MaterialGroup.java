package com.velrono.data.server.material.entity;

import java.io.Serializable;

public class MaterialGroup implements Serializable {
    private int isPublic;
    private int goodsId;

    public int getIsPublic() {
        return isPublic;
    }

    public int getGoodsId() {
        return goodsId;
    }
}
