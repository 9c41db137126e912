/*
 * Builds a horizontal row of equal-width tabs, one per page of the ViewPager given to
 * setViewPager, and keeps the selected tab in step with the pager. setViewPager clears the old
 * tabs, makes one for each adapter page, registers a page-change listener and selects the current
 * page. A tab click first asks the optional listener, and only moves the pager when that returns
 * false. Each page change, from a swipe or a click, selects the matching tab and reports
 * onTabChanged.
 */
package com.garledor.android.library;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom row of tabs (icon over title) for a ViewPager: one tab per page, the icon from
 * TabFragmentPagerAdapter.getPageIconResId and the title from getPageTitle. The tab of the current
 * page is selected, so state-list icons and colours follow it.
 */
public class BottomTabIndicator extends LinearLayout {

    public interface OnTabClickListener {
        /**
         * Return true to keep the pager where it is (the click is handled).
         */
        boolean onTabClick(int index);

        void onTabChanged(int newIndex);
    }

    private ViewPager viewPager;
    private OnTabClickListener listener;

    public BottomTabIndicator(Context context) {
        this(context, null);
    }

    public BottomTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Call this after the pager has its adapter: with none, the row stays empty and no page
     * listener is added. Tabs are built from the adapter's count at this moment only.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(createTab(adapter, i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    listener.onTabChanged(position);
                }
            }
        });
        select(pager.getCurrentItem());
    }

    private View createTab(PagerAdapter adapter, final int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        if (adapter instanceof TabFragmentPagerAdapter) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(((TabFragmentPagerAdapter) adapter).getPageIconResId(index));
            tab.addView(icon);
        }
        TextView title = new TextView(getContext());
        title.setText(adapter.getPageTitle(index));
        title.setGravity(Gravity.CENTER);
        tab.addView(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener.onTabClick(index)) {
                    return;
                }
                // false switches pages without the scroll animation; the page listener then
                // selects this tab.
                viewPager.setCurrentItem(index, false);
            }
        });
        return tab;
    }

    /**
     * Only the child at position is selected; a position outside the tab range clears them all.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
