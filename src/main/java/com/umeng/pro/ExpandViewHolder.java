package com.umeng.pro;

/**
 * The holder of an expandable row; its listener is told when the row expands or collapses.
 */
public class ExpandViewHolder {

    public interface OnExpandListener {
        void onExpand(ExpandItem item);
    }
}
