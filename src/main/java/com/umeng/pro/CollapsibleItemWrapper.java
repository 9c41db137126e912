/*
 * Adapter list item whose view type is the collapse layout resource. It carries a parent item, a
 * child item and a click listener, each null until a caller sets it through the setters after the
 * no-argument constructor.
 */
package com.umeng.pro;

import android.view.View;

import com.cs.crazyschool.R;

public class CollapsibleItemWrapper implements AdapterItem {
    private AdapterItem childItem;
    private AdapterItem parentItem;
    private View.OnClickListener clickListener;

    @Override
    public int type() {
        // The layout resource id doubles as the adapter view type.
        return R.layout.sc_home_item_collapse;
    }

    public CollapsibleItemWrapper() {
    }

    public AdapterItem getChildItem() {
        return childItem;
    }

    public AdapterItem getParentItem() {
        return parentItem;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setChildItem(AdapterItem childItem) {
        this.childItem = childItem;
    }

    public void setParentItem(AdapterItem parentwItem) {
        this.parentItem = parentwItem;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
