package com.umeng.pro;

/**
 * An item that expands and collapses the rows after it.
 */
public interface ExpandItem {
    boolean isExpanded();

    AdapterItem getItemView();
}
