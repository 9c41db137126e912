/*
 * Public fields for one item: an int credit, a GoodsGroupDetailBean, a long goodsId, an int
 * exchangeCount and an int limit. The nested GoodsGroupBean separately holds just a name and an
 * int id.
 */
package com.velrono.data.server.integration.entity;

import com.velrono.data.server.entity.GoodsGroupDetailBean;
import java.io.Serializable;

public class IntegrationCourseDetailBean implements Serializable {
    public int credit;
    public GoodsGroupDetailBean goodsGroup;
    public long goodsId;
    public int exchangeCount;
    public int limit;

    public static class GoodsGroupBean implements Serializable {
        public String name;
        public int id;
    }
}
