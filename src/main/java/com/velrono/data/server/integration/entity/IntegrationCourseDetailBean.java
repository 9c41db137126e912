package com.velrono.data.server.integration.entity;

import java.io.Serializable;

public class IntegrationCourseDetailBean implements Serializable {
    public int credit;
    public IntegrationCourseDetailBean.GoodsGroupBean goodsGroup;
    public long goodsId;
    public int exchangeCount;
    public int limit;

    public static class GoodsGroupBean implements Serializable {
        public String name;
        public int id;
    }
}
