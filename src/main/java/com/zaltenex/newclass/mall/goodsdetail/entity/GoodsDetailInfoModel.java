/*
 * Adds the goods detail bean, pinTuan info and group info, area list, per-specification child
 * goods and a pinTuan goods list error tip to the base data; the inherited has* checks cover only
 * base fields.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity;

import com.velrono.data.server.discover.entity.GoodsArea;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanGroupInfo;

import java.util.List;

public class GoodsDetailInfoModel extends BaseGoodsDetailInfoModel{
    public GoodsGroupDetailBean goodsDetail;
    public GoodsPinTuanInfo mGoodsPintuanInfo;
    public GoodsPintuanGroupInfo mGoodsPintuanGroupInfo;

    public List<GoodsArea> goodsAreaList;
    public List<GoodsGroupMultiSpecificationBean> courseChildGoods;
    public String pinTuanGoodsListErrorTips;
}
