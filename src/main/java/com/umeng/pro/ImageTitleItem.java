package com.umeng.pro;

import com.cs.crazyschool.R;

/**
 * Group header with an icon, as in the assist kit list (微课, 资料).
 */
public class ImageTitleItem implements AdapterItem {
    public String title;
    public int iconResId;

    @Override
    public int type() {
        return R.layout.layout_item_cs_pro_image_title;
    }
}
