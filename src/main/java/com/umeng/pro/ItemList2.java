/*
 * Serializable type with no fields; the no-argument constructor delegates with a new empty list.
 */
package com.umeng.pro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemList2 implements Serializable {

    public ItemList2() {
        this(new ArrayList<>());
    }

    public ItemList2(List<ListItem> data) {

    }

}
