package com.velrono.data.server.discover.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsAreaGroup implements Serializable {
    private String containGoodsList;
    private String name;
    private int id;

    public String getContainGoodsList() {
        return containGoodsList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // TODO generated
    public void addContainGoods(List<GoodsInfo> arg0) {
        
    }
}
