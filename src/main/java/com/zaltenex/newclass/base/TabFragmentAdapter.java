/*
 * Pager adapter with one page per TabItem, taking each page's fragment and title from that entry.
 * A null list gives zero pages.
 */
package com.zaltenex.newclass.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<TabItem> tabs;

    public TabFragmentAdapter(FragmentManager fm, List<TabItem> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return (tabs != null ? tabs.size() : 0);
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list gives a null fragment. Otherwise the position indexes the list
        // directly, so it must be in range.
        if (tabs != null && tabs.size() > 0) {
            return tabs.get(position).getFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (tabs != null && tabs.size() > 0) {
            TabItem item = tabs.get(position);
            if (item != null) {
                return item.getTitle();
            }
        }
        // The tab title is empty when the list is null or empty, or the entry is null.
        return "";
    }

}
