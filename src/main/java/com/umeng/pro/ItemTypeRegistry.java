package com.umeng.pro;

import com.cs.crazyschool.R;

/**
 * View types of the shared list items: each type is the layout its holder inflates.
 */
public class ItemTypeRegistry {

    private static final ItemTypeRegistry INSTANCE = new ItemTypeRegistry();

    public static ItemTypeRegistry getInstance() {
        return INSTANCE;
    }

    public int getType(StringItem item) {
        return R.layout.layout_item_cs_pro_title;
    }
}
