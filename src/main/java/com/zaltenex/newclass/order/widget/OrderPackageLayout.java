/*
 * Binds cart goods items to OrderPackageView rows inside BasePackageLayout and decides for each
 * row whether the package title and the bottom divider appear.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velrono.data.server.entity.CartGroupInfo;

/**
 * 套餐控件(设置代报名服务、CartGroupInfo.CartInfoBean.CartListBean.GoodsBean 套餐)
 */
public class OrderPackageLayout extends BasePackageLayout {

    @Override
    protected void onBindProxySignView(int position, int count,
                                       CartGroupInfo.CartInfoBean.CartListBean.GoodsBean item,
                                       BaseProxySignDealView view) {
        // 仅有一个套餐 或者最后一个套餐不显示分割线
        boolean visibleLine = count != 1 && position != count -1;
        // Example with count 3: positions 0 and 1 get a divider and position 2 does not, while a
        // lone row with count 1 gets none. Views of any other type are skipped without binding.
        if (view instanceof OrderPackageView) {
            if (position == 0) {
                // 第一个套餐显示标题
                ((OrderPackageView) view).setGoodsData(position, item, true, visibleLine);
            } else {
                ((OrderPackageView) view).setGoodsData(position, item, false, visibleLine);
            }
        }
    }

    @Override
    protected BaseProxySignDealView getBaseProxySignDealLayout() {
        // Returns a fresh OrderPackageView on each call, which is the type onBindProxySignView
        // checks for.
        return new OrderPackageView(getContext());
    }

    public OrderPackageLayout(Context context) {
        this(context, null);
    }
    public OrderPackageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPackageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
