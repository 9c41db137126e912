/*
 * Abstract list item base that holds one typed item, exposed through getItem.
 */
package com.umeng.pro;

/**
 * 描述：列表Item基类
 *
 */

public abstract class BaseItem2<V extends ToggleBase> implements AdapterItem {
    protected V item;

    public V getItem() {
        return item;
    }
}
