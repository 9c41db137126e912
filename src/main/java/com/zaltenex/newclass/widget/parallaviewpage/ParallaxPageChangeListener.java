/*
 * Keeps each page's scroll in step with a shared header while a ViewPager moves. On scrolling and
 * on selection, it takes the ScrollTabHolder of the incoming page from the adapter's holder map
 * and passes it the header's visible and full heights.
 */
package com.zaltenex.newclass.widget.parallaviewpage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.collection.SparseArrayCompat;

public class ParallaxPageChangeListener implements ViewPager.OnPageChangeListener {

	protected ViewPager viewPager;
	
    protected ScrollTabHolderPagerAdapter pagerAdapter;
    
    protected int pageCount;

	protected View headerView;

    public ParallaxPageChangeListener(ViewPager viewPager, ScrollTabHolderPagerAdapter pagerAdapter, View headerView) {
    	this.viewPager = viewPager;
    	this.pagerAdapter = pagerAdapter;
    	// Read once here, so later changes to the adapter's count are not seen by the completeness
    	// check in onPageSelected.
    	this.pageCount = pagerAdapter.getCount();
    	this.headerView = headerView;
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int viewPagerPosition = viewPager.getCurrentItem();
		// A zero pixel offset means the pager sits exactly on a page, so nothing is adjusted.
		if (positionOffsetPixels > 0) {
		    SparseArrayCompat<ScrollTabHolder> scrollTabHolders = pagerAdapter.getScrollTabHolders();
		    ScrollTabHolder scrollTabHolder;
		    // position is the page left of the drag point. With current item 2, dragging toward
		    // page 1 gives position 1 and adjusts holder 1; dragging toward page 3 gives position
		    // 2 and adjusts holder 3. valueAt reads by index in key order, which matches the page
		    // position only while holders for every lower position are stored.
		    if (position < viewPagerPosition) {
		        scrollTabHolder = scrollTabHolders.valueAt(position);
		    } else {
		        scrollTabHolder = scrollTabHolders.valueAt(position + 1);
		    }
		    
		    // The visible height is the header height plus its translationY: 300 with -120 gives
		    // 180.
		    scrollTabHolder.adjustScroll((int) (headerView.getHeight() + headerView.getTranslationY()), headerView.getHeight());
		}
	}

	@Override
	public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = pagerAdapter.getScrollTabHolders();
        ScrollTabHolder currentHolder;

        // Acts only once every page has registered a holder, so valueAt(position) stays within the
        // stored entries.
        if (scrollTabHolders != null && scrollTabHolders.size() == pageCount) {
            currentHolder = scrollTabHolders.valueAt(position);
           currentHolder.adjustScroll((int) (headerView.getHeight() + headerView.getTranslationY()), headerView.getHeight());
        }
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
