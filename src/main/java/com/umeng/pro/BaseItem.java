package com.umeng.pro;

/**
 * An item that keeps a reference to what it belongs to.
 */
public class BaseItem {
    protected final ParentRef parentRef;

    public BaseItem(ParentRef parentRef) {
        this.parentRef = parentRef;
    }

    public ParentRef getParentRef() {
        return parentRef;
    }
}
