/*
 * List footer item whose view type is its layout resource id, plus a text field.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.R;

public class NoMoreItem implements AdapterItem {
    public static final int VIEW_TYPE = R.layout.platform_item_no_more;

    public String text;

    @Override
    public int type() {
        return VIEW_TYPE;
    }
}
