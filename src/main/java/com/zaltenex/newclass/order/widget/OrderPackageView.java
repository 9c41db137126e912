/*
 * Renders one package add-on row with a purchase switch, and for proxy sign-up service goods it
 * also drives the inherited proxyEnrollLayout form. setGoodsData stores the goods bean on the
 * switch as its tag, and both switch listeners read it back from there rather than from a field.
 * The checked-change listener sets the visibility of the form, price and divider. The click
 * listener runs only on user taps; it reports the change to checkListener and submits or hides the
 * form. Proxy goods get their price from the form's price callback, and other goods get it
 * straight from the bean.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velrono.data.server.entity.CartGroupInfo;
import com.zaltenex.newclass.order.CartDetailView;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.SwitchStyleUtils;
import com.lorlanex.android.platform.utils.TextFormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 套餐控件(设置代报名服务、CartGroupInfo.CartInfoBean.CartListBean.GoodsBean 套餐)
 */
public class OrderPackageView extends BaseProxySignDealView implements CartDetailView {
    TextView packageGoods;
    TextView packageGoodsName;
    TextView noSupportStudyCard;
    Switch buyPackageSwitch;
    TextView packagePrice;
    ImageView bottomLine;
    /**
     * 是否显示标题
     */
    private boolean showHeader;

    @Override
    protected void initListeners() {
        // Needs buyPackageSwitch, packagePrice, bottomLine and the inherited proxyEnrollLayout to
        // be set first. A CompoundButton toggles before it calls its click listener, so isChecked
        // here is already the new state and onCheckedChanged has already applied it.
        buyPackageSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (view instanceof CompoundButton) {
                    CompoundButton compoundButton = (CompoundButton) view;
                    if (checkListener != null) {
                        Object tag = compoundButton.getTag();
                        boolean isChecked = compoundButton.isChecked();
                        // Without a goods-bean tag or a checkListener, the tap only changes the
                        // switch and is tracked.
                        if (tag != null && tag instanceof CartGroupInfo.CartInfoBean.CartListBean.GoodsBean) {
                            CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean =
                                (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean) tag;
                            // A bSignProxyServiceGoods value of 1 marks the proxy sign-up service;
                            // every other value is treated as an ordinary package.
                            boolean isProxySign = goodsBean.bSignProxyServiceGoods == 1;
                            // 回调父视图
                            checkListener.onCheckChanged(OrderPackageView.this,
                                    goodsBean.id,
                                    goodsBean.parentGoodsId,
                                    goodsBean.cartId,
                                    isProxySign,
                                    isChecked,
                                    goodsBean.isProxySignMessageSubmit);
                            if (isProxySign) {
                                if (isChecked) {
                                    // 刚刚打开开关, 并且处于编辑状态, 需要提交
                                    if (proxyEnrollLayout.isEditMode()) {
                                        proxyEnrollLayout.submitProxySignInfo();
                                    }
                                } else {
                                    // 关闭代报名服务
                                    proxyEnrollLayout.setVisibility(GONE);
                                }
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Also fires for programmatic setChecked calls from setGoodsData and
        // setOnDelCartDetailFailure, but only when the state actually changes, and it acts only on
        // proxy service goods.
        buyPackageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Object tag = compoundButton.getTag();
                if (tag != null && tag instanceof CartGroupInfo.CartInfoBean.CartListBean.GoodsBean) {
                    CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean =
                            (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean) tag;
                    if (goodsBean.bSignProxyServiceGoods == 1) {
                        if (isChecked) {
                            // 打开开关，设置代报名信息
                            proxyEnrollLayout.setIds(goodsBean.id, goodsBean.parentGoodsId, goodsBean.cartId);
                            bottomLine.setVisibility(VISIBLE);
                            // 刚刚打开开关
                            proxyEnrollLayout.setVisibility(VISIBLE);
                            // The price stays visible while the service is on; its text arrives
                            // through onPriceChanged.
                            packagePrice.setVisibility(VISIBLE);
                        } else {
                            // 关闭代报名服务
                            if (goodsBean.bSignProxyServiceGoods == 1 && !showHeader) {
                                // 非首个套餐时隐藏底部分割线
                                bottomLine.setVisibility(INVISIBLE);
                            }
                            // The form itself is hidden by the click listener, not here, so a
                            // programmatic uncheck hides only the price and, for non-header rows,
                            // the divider.
                            packagePrice.setVisibility(INVISIBLE);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // Only addPrice is displayed; originPrice and curPrice are not used, and editable changes
        // trigger nothing.
        proxyEnrollLayout.setOnPriceChangeListener(new ProxyEnrollLayout.PriceChangeListener() {
            @Override
            public void onPriceChanged(int originPrice, int curPrice, double addPrice) {
                setPackageViewPrice(addPrice);
            }

            @Override
            public void onEditableChanged(boolean isEditable) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_view_package_view;
    }

    @Override
    protected void initViews() {
        packageGoods = findViewById(R.id.tv_package_goods);
        packageGoodsName = findViewById(R.id.tv_package_goods_name);
        noSupportStudyCard = findViewById(R.id.tv_nosupport_study_card);
        ImageView lineView = findViewById(R.id.iv_line);
        TextView goodsWeight = findViewById(R.id.tv_goods_weight);
        buyPackageSwitch = findViewById(R.id.switch_buy_package);
        packagePrice = findViewById(R.id.tv_package_goods_price);
        bottomLine = findViewById(R.id.iv_bottom_line);
        SwitchStyleUtils.applySwitchStyle(getContext(), buyPackageSwitch, "#DEDEDE", "#01CD74");
    }

    @Override
    public void setOnDelCartDetailFailure(boolean isDelSelf) {
        // Turns the switch back on. If it was off, onCheckedChanged runs again and restores the
        // proxy form and price for service goods.
        buyPackageSwitch.setChecked(true);
    }

    public void setPackageViewPrice(double price) {
        // Does nothing until initViews has found both views.
        if (packagePrice != null && buyPackageSwitch != null) {
            packagePrice.setText(TextFormatUtils.formatPriceSpan(price));
        }
    }

    public OrderPackageView(Context context) {
        this(context, null);
    }

    public OrderPackageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置套餐数据
     * @param showHeader 是否显示头部套餐标题（仅第一个套餐为 true）
     * @param visibleLine 是否显示底部分割线
     */
    public void setGoodsData(int position, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean, boolean showHeader, boolean visibleLine) {
        // showHeader is stored even when goodsBean is null; in that case the rest of the view
        // keeps its previous state.
        this.showHeader = showHeader;
        if (goodsBean == null) {
            return;
        }
        this.goodsBean = goodsBean;
        // Both switch listeners find the goods through this tag, so it must be set before the
        // setChecked calls below.
        buyPackageSwitch.setTag(goodsBean);
        // Ordinary packages show the bean's price at once. Proxy service goods keep the price
        // hidden until the switch is on and the form reports a price.
        if (goodsBean.bSignProxyServiceGoods != 1) {
            packagePrice.setVisibility(VISIBLE);
            setPackageViewPrice(goodsBean.price);
        } else {
            packagePrice.setVisibility(INVISIBLE);
        }
        if (visibleLine) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(INVISIBLE);
        }
        // isBuy decides the switch state. Example: a proxy service item that is already bought,
        // shown on a recycled view whose switch is already on, takes the branch below because
        // setChecked(true) would not change the state.
        if (goodsBean.isBuy()) {
            if (buyPackageSwitch.isChecked() && goodsBean.bSignProxyServiceGoods == 1) {
                // Already checked, so the checked-change listener will not run; apply its on-state here.
                proxyEnrollLayout.setIds(goodsBean.id, goodsBean.parentGoodsId, goodsBean.cartId);
                bottomLine.setVisibility(VISIBLE);
                proxyEnrollLayout.setVisibility(VISIBLE);
                packagePrice.setVisibility(VISIBLE);
            }
            // If the switch was off, this fires onCheckedChanged, which applies the on-state for
            // proxy goods.
            buyPackageSwitch.setChecked(true);
        } else {
            buyPackageSwitch.setChecked(false);
        }
        if (showHeader) {
            packageGoods.setVisibility(VISIBLE);
        } else {
            packageGoods.setVisibility(GONE);
            // Without the header, the name gets a 20dp top margin; the cast requires the parent
            // layout to supply margin layout params.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) packageGoodsName.getLayoutParams();
            marginLayoutParams.topMargin = DensityUtils.dp2px(20.0F);
            packageGoodsName.setLayoutParams(marginLayoutParams);
        }
        packageGoodsName.setText(goodsBean.name);
        // An isCardBuy value of 0 shows the no-study-card notice; any other value hides it.
        if(goodsBean.isCardBuy == 0) {
            noSupportStudyCard.setVisibility(VISIBLE);
        } else {
            noSupportStudyCard.setVisibility(GONE);
        }
    }

    public OrderPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
