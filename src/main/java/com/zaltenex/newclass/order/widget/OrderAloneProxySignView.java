/*
 * A proxy sign row that passes the goods name and ids into its ProxyEnrollLayout and keeps the
 * goods price in step with the form. Price changes from the form are written onto the bound goods
 * bean and then announced on the default EventBus, so the order confirmation total can be
 * refreshed.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velrono.data.server.entity.CartGroupInfo;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.order.CartDetailView;
import com.zaltenex.newclass.order.R;
import de.greenrobot.event.EventBus;

public class OrderAloneProxySignView extends BaseProxySignDealView implements CartDetailView {

    ImageView bottomLine;

    public OrderAloneProxySignView(Context context) {
        this(context, null);
    }

    public OrderAloneProxySignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderAloneProxySignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_view_alone_proxy_sign;
    }

    @Override
    protected void initViews() {
        // Called from the base constructor, so the layout is already inflated when this runs.
        bottomLine = findViewById(R.id.iv_alone_proxy_sign_bottom_line);
    }

    @Override
    protected void initListeners() {
        // proxyEnrollLayout is assigned by the base constructor before this hook runs.
        proxyEnrollLayout.setOnPriceChangeListener(new ProxyEnrollLayout.PriceChangeListener() {
            @Override
            public void onPriceChanged(int productType, int goodsId, double price) {
                // The price is stored on the shared goods bean before the event is posted, so
                // subscribers that read the bean see the new value.
                goodsBean.price = price;
                EventBus.getDefault().post(new MessageBuilder(EventType.REFRESH_ORDER_CONFIRM_TOP_PRICE));
            }

            @Override
            public void onEditableChanged(boolean isEditAble) {
            }
        });
    }

    public void bindGoods(int position, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean, boolean isAddBottom) {
        // INVISIBLE rather than GONE keeps the line's space in the layout when the divider is
        // hidden.
        if(isAddBottom){
            bottomLine.setVisibility(View.VISIBLE);
        }else{
            bottomLine.setVisibility(View.INVISIBLE);
        }
        if(goodsBean!=null){
            // The goods tag is used as the form's goods name, and the id, parent goods id and cart
            // id are passed together.
            proxyEnrollLayout.setProxySignGoodsName(goodsBean.getTag());
            proxyEnrollLayout.setIds(goodsBean.id, goodsBean.parentGoodsId, goodsBean.cartId);
        }
    }
}
