package com.umeng.pro;

import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.zaltenex.newclass.discover.base.LoadingView;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;

/**
 * The goods detail page as GoodsDetailPresenter sees it: the detail load, the free order and the
 * two order submissions report back here.
 */
public interface GoodsDetailView extends LoadingView {

    void onGetGoodsDetailSuccess(GoodsDetailInfoModel goodsDetailInfoModel);

    void onGetGoodsDetailFailure();

    void onCreateFreeOrderSuccess();

    /**
     * The response is null when the request itself failed.
     */
    void onCreateFreeOrderFailure(FreeGoodsOrderBeanRes response);

    void onSubmitOrderInfoSuccess(String goodsIdStr);

    void onSubmitOrderInfoFailure(Throwable e);

    void onSubmitOrderDetailSuccess(String goodsIds, int num, long groupPurchaseId);
}
