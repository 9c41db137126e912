/*
 * A FlowListItemBean with a name, an id and its list of goods. The list is built lazily by
 * addContainGoods, which appends each call's goods to what is already there.
 */
package com.velrono.data.server.discover.entity;

import com.velrono.data.server.entity.FlowListItemBean;
import java.io.Serializable;
import java.util.List;

public class GoodsAreaGroup extends FlowListItemBean implements Serializable {
    public String name;
    public int id;
    private List<GoodsInfo> containGoodsList;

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

    /**
     * May return null if addContainGoods has not run yet.
     */
    public List<GoodsInfo> getContainGoodsList() {
        return containGoodsList;
    }

    /**
     * Appends rather than replaces, so repeated calls keep earlier goods and duplicates.
     */
    public void addContainGoods(List<GoodsInfo> goods) {
        // Creates the list even when goods is null. After addContainGoods(null) the list is
        // therefore empty rather than null.
        if (containGoodsList == null) {
            containGoodsList = new java.util.ArrayList<>();
        }
        if (goods != null) {
            containGoodsList.addAll(goods);
        }
    }

}
