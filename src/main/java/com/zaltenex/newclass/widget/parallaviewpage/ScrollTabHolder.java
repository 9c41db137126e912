/*
 * Contract for pager pages: adjustScroll receives the header's visible and full heights, and
 * onScroll2 carries a list scroll tagged with its page position.
 */
package com.zaltenex.newclass.widget.parallaviewpage;

import android.widget.AbsListView;

public interface ScrollTabHolder {

    public void adjustScroll(int scrollHeight, int headerHeight);

    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
