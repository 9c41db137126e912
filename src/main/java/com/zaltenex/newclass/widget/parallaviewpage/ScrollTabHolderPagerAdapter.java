/*
 * Fragment pager adapter that records every page it instantiates in a position-keyed map of
 * ScrollTabHolder, which ParallaxPageChangeListener reads to resync pages.
 */
package com.zaltenex.newclass.widget.parallaviewpage;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.collection.SparseArrayCompat;

public abstract class ScrollTabHolderPagerAdapter extends FragmentPagerAdapter {

	private SparseArrayCompat<ScrollTabHolder> scrollTabHolders;

	/**
	 * The second argument is passed straight to FragmentPagerAdapter as its behaviour flag.
	 */
	public ScrollTabHolderPagerAdapter(FragmentManager fm, int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		scrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
	}

	public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
		return scrollTabHolders;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		// Every item must implement ScrollTabHolder or this cast throws; a re-instantiated
		// position overwrites its old entry.
		scrollTabHolders.put(position, (ScrollTabHolder) obj);
		return obj;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every item as gone makes ViewPager rebuild all pages on notifyDataSetChanged,
		// which reruns instantiateItem and refreshes the map.
		return POSITION_NONE;

	}



}
