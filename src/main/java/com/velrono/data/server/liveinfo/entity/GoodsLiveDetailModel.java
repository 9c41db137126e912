/*
 * Public pair of one GoodsLiveDetailBean and a list of GoodsGroupListBean, each of which may be
 * null on its own.
 */
package com.velrono.data.server.liveinfo.entity;

import com.velrono.data.server.entity.GoodsGroupListBean;
import java.io.Serializable;
import java.util.List;

public class GoodsLiveDetailModel implements Serializable {
    public GoodsLiveDetailBean mGoodsLiveDetailBean;
    public List<GoodsGroupListBean> mRecommendGoodsList;
}
