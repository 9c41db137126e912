/*
 * Base view for one goods item that owns a ProxyEnrollLayout form and reacts to cart-detail
 * callbacks by updating flags on the bound goods bean. The constructor inflates the subclass
 * layout into itself, looks up the form, and then calls initViews and initListeners. Subclasses
 * may therefore use proxyEnrollLayout in those hooks, but their own field initialisers have not
 * run yet. Callers set the goods bean first, then optionally call showMatchingCartDetail and
 * setApplyData. The CartDetailView callbacks change isProxySignMessageSubmit and the buy flag on
 * that same bean object, which is shared with whatever list supplied it.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.entity.CartGroupInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.zaltenex.newclass.order.CartDetailView;
import com.zaltenex.newclass.order.R;

import java.util.List;

public abstract class BaseProxySignDealView extends ConstraintLayout implements CartDetailView {

    /**
     * Stays null until setGoodsBean is called; the callbacks in this class check for null before
     * touching it.
     */
    protected CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean;
    public ProxyEnrollLayout proxyEnrollLayout;
    OnPackageGoodsCheckListener checkListener;

    public BaseProxySignDealView(Context context) {
        this(context, null);
    }

    public BaseProxySignDealView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProxySignDealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        // Every subclass layout must contain a view with this id, because hideProgress,
        // setApplyData, onDelCartDetailComplete and showMatchingCartDetail use it without a null
        // check.
        proxyEnrollLayout = findViewById(R.id.order_proxy_enroll_layout);

        initViews();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    @Override
    public void hideProgress() {
        proxyEnrollLayout.setAddApplyToCartSuccessFul(false);
    }

    /**
     * Null applyData leaves the form's data as it was, and a null listener skips installing a save
     * listener on the form.
     */
    public void setApplyData(List<ApplyDataBean> applyData, ProxyEnrollLayout.SaveProxySignMessageListener listener) {
        if (applyData != null) {
            proxyEnrollLayout.setApplyData(applyData);
        }
        if (listener != null) {
            // The wrapper forwards the form's arguments with two changes. The submit flag is taken
            // from the bound goods bean, or is false when none is bound. The cart detail view is
            // replaced by this view, so the receiver's later calls land in the callbacks below.
            proxyEnrollLayout.setOnSaveProxySignMessageListener(new ProxyEnrollLayout.SaveProxySignMessageListener() {
                @Override
                public void onSave(int provinceId, int cityId, int districtId, String consignee, String mobile, String address, String taxId, String applyAccount, int applyType, String note, int productType, String goodsName, int goodsId, boolean isProxySignMessageSubmit, CartDetailView cartDetailView) {
                    if (listener != null) {
                        listener.onSave(provinceId, cityId, districtId, consignee, mobile, address, taxId, applyAccount,
                                applyType, note, productType, goodsName, goodsId, goodsBean != null ? goodsBean.isProxySignMessageSubmit : false,
                                BaseProxySignDealView.this);
                    }
                }

                @Override
                public void onLoadFailed(int productType, int goodsId) {
                    if (listener != null) {
                        listener.onLoadFailed(productType, goodsId);
                    }
                }
            });
        }
    }

    /**
     * After a cart detail is deleted, the goods is marked as submitted and the form is told the
     * add succeeded; setOnDelCartDetailSuccess with true can clear the submitted flag again.
     */
    @Override
    public void onDelCartDetailComplete() {
        if (goodsBean != null) {
            goodsBean.isProxySignMessageSubmit = true;
        }
        proxyEnrollLayout.setAddApplyToCartSuccessFul(true);
    }

    /**
     * Marks the bound goods as bought; setOnDelCartDetailSuccess later sets it back to false.
     */
    @Override
    public void showProgress() {
        if (goodsBean != null) {
            goodsBean.setIsBuy(true);
        }
    }

    @Override
    public void setOnDelCartDetailSuccess(boolean isNeedRefresh) {
        if (goodsBean != null) {
            if (isNeedRefresh) {
                goodsBean.isProxySignMessageSubmit = false;
            }
            goodsBean.setIsBuy(false);
        }
    }

    @Override
    public void setOnDelCartDetailFailure(boolean isNeedRefresh) {

    }

    public CartGroupInfo.CartInfoBean.CartListBean.GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public ProxyEnrollLayout getProxyEnrollLayout() {
        return proxyEnrollLayout;
    }

    public void setGoodsBean(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    /**
     * 匹配购物车信息
     */
    public void showMatchingCartDetail(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean, List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> cartDetailBeanList) {
        // Returns without changes for a null goods bean or a null or empty list, leaving the
        // form's visibility as it was.
        if (goodsBean == null || cartDetailBeanList == null || cartDetailBeanList.size() <= 0) {
            return;
        }
        for (CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean cartDetailBean : cartDetailBeanList) {
            if (cartDetailBean != null) {
                CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean.GoodsBean goods = cartDetailBean.goods;
                // A cart detail matches only when its cartId equals the goods' cartId and its
                // nested goods id equals the goods id. The first match fills the form and ends the
                // loop, so later duplicates are ignored.
                if (goods != null && (goodsBean.cartId == cartDetailBean.cartId && goodsBean.id == goods.id)) {
                    proxyEnrollLayout.setVisibility(VISIBLE);
                    proxyEnrollLayout.fillFromCart(goodsBean, cartDetailBean);

                    return;
                }
            }
        }
    }

    public void setOnPackageGoodsCheckListener(OnPackageGoodsCheckListener checkListener) {
        this.checkListener = checkListener;
    }


    public interface OnPackageGoodsCheckListener {

        void onCheckChanged(CartDetailView goodsChildLayout, int id, int cartId, int cartType, boolean checked, boolean isFixed, boolean isCheckAll);

    }
}
