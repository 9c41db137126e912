/*
 * Builds a vertical list of per-goods child views for a package of cart goods, then routes apply
 * data to the child whose goods id matches. bindPackageGoods asks the subclass for a fresh
 * BaseProxySignDealView for each goods item through getBaseProxySignDealLayout. It attaches the
 * goods, fills the view from a matching cart detail when the rules allow, lets the subclass adjust
 * it through onBindProxySignView, and appends it. setApplyData walks the children already added,
 * so it only reaches views created by earlier bind calls.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velrono.data.server.entity.CartGroupInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

public abstract class BasePackageLayout extends LinearLayout {

    public BasePackageLayout(Context context) {
        this(context, null);
    }

    public BasePackageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePackageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation makes each goods view appended by bindPackageGoods stack below the
        // previous one.
        setOrientation(VERTICAL);
    }

    /**
     * Must return a new view on each call, because bindPackageGoods adds every returned instance
     * as a separate child; a view that already has a parent cannot be added again.
     */
    protected abstract BaseProxySignDealView getBaseProxySignDealLayout();

    public void bindPackageGoods(List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsBeanList,
                                 List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> cartDetailBeanList,
                                 BaseProxySignDealView.OnPackageGoodsCheckListener packageGoodsCheckListener,
                                 boolean submit) {
        // A null list adds nothing. Existing children are never removed here, so a second bind
        // call appends further rows after the first set.
        if (goodsBeanList == null) return;
        int size = goodsBeanList.size();
        for (int i = 0; i < size; i++) {
            CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean = goodsBeanList.get(i);
            BaseProxySignDealView goodsChildLayout = getBaseProxySignDealLayout();
            goodsChildLayout.setGoodsBean(goodsBean);
            // With submit true, the cart detail is matched whenever bSignProxyServiceGoods is 1.
            // Otherwise the goods must also report isBuy(). In both cases only a non-empty cart
            // detail list is passed on.
            if (submit) {
                if (goodsBean.bSignProxyServiceGoods == 1 &&
                        (cartDetailBeanList != null && cartDetailBeanList.size() > 0)) {
                    goodsChildLayout.showMatchingCartDetail(goodsBean, cartDetailBeanList);
                }
            } else {
                if (goodsBean.bSignProxyServiceGoods == 1 && goodsBean.isBuy()) {
                    if (cartDetailBeanList != null && cartDetailBeanList.size() > 0) {
                        goodsChildLayout.showMatchingCartDetail(goodsBean, cartDetailBeanList);
                    }
                }
            }

            // The hook runs after the goods and cart detail are set but before the listener and
            // addView. It receives the index and total so a subclass can treat the last item
            // differently.
            onBindProxySignView(i,size,goodsBean,goodsChildLayout);
            goodsChildLayout.setOnPackageGoodsCheckListener(packageGoodsCheckListener);
            addView(goodsChildLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    protected void onBindProxySignView(int position, int count, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean, BaseProxySignDealView proxySignDealView) {

    }

    /**
     * Any exception while walking the children is caught and logged, not rethrown.
     */
    public void setApplyData(int GoodsId, List<ApplyDataBean> applyData, ProxyEnrollLayout.SaveProxySignMessageListener listener) {
        try {
            int childCount = getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View goodsChildLayout = getChildAt(i);
                    if (goodsChildLayout instanceof BaseProxySignDealView) {
                        BaseProxySignDealView proxySignDealView = (BaseProxySignDealView) goodsChildLayout;
                        CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean = proxySignDealView.getGoodsBean();
                        // Only children holding a goods bean whose id equals GoodsId receive the
                        // data; if several children match, each one gets it.
                        if (goodsBean != null && GoodsId == goodsBean.id) {
                            proxySignDealView.setApplyData(applyData, listener);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            AppLogger.error(this, "setApplyDataAndProxySignListener: ", exception);
        }
    }
}
