package com.velrono.data.server.order.entity;

import java.io.Serializable;
import java.util.List;

public class ApplyDataBean implements Serializable {
    private int id;
    private List<ApplyDataBean> child;
    private String name;
    private String price;
    private String remark;

    public int getId() {
        return id;
    }

    public List<ApplyDataBean> getChild() {
        return child;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }
}
