package com.zaltenex.newclass.widget.coverflow;

import android.view.View;

/**
 * Receives the selected page's view and its index in the ViewPager.
 */
public interface CoverFlowItemListener {
    /**
     * the selected view of viewPager
     *
     * @param cacheView the cacheView of viewPager
     * @param position  the selected position of viewPager
     */
    void onItemSelected(View cacheView, int position);
}
