/*
 * Response type whose data is a serializable wrapper holding a GoodsDetailBean.GoodsDetailInfo
 * under goodsInfo, so callers read data.goodsInfo.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsDetailBean;
import java.io.Serializable;

public class GoodsDetailInfoRes extends BaseRes {
    public GoodsDetailInfoRes.DataBean data;

    public static class DataBean implements Serializable {
        public GoodsDetailBean.GoodsDetailInfo goodsInfo;
    }
}
