/*
 * BaseRes subclass whose data field is the nested GoodsRelativeInfo, which bundles lists of
 * GoodsServiceInfo, GoodsGiftInfo, GoodsGroupListBean and UserCouponBean.
 */
package com.velrono.data.server.goodsdetail.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import java.io.Serializable;
import java.util.List;

public class GoodsRelativeRes extends BaseRes {
    public GoodsRelativeRes.GoodsRelativeInfo data;

    /**
     * The four lists are separate public fields, so any one of them may be null while the others
     * are filled.
     */
    public static class GoodsRelativeInfo implements Serializable {
        public List<GoodsServiceInfo> serviceList;
        public List<GoodsGiftInfo> giftList;
        public List<GoodsGroupListBean> recommendList;
        public List<UserCouponBean> couponList;
    }
}
