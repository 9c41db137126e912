/*
 * Adapter item whose view type is the bottom-corner live layout resource.
 */
package com.umeng.pro;

import com.cs.crazyschool.R;

public class CornerBottomLiveItem implements AdapterItem {
    @Override
    public int type() {
        return R.layout.sc_home_live_item_corner_bottom;
    }
}
