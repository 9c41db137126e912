package com.zaltenex.newclass.integration.entity;

import com.velrono.data.server.integration.entity.IntegrationCourseDetailBean;
import com.zaltenex.newclass.mall.goodsdetail.entity.BaseGoodsDetailInfoModel;

/**
 * The detail page model of a points-mall course: the goods sections plus the prize itself.
 */
public class IntegrationGoodsDetailInfoModel extends BaseGoodsDetailInfoModel {
    public IntegrationCourseDetailBean integrationGoodsDetail;
}
