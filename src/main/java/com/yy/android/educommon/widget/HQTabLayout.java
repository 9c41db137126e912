/*
 * Builds one equally wide TextView tab per page of a ViewPager's adapter. It keeps the tabs'
 * selected state in step with the pager in both directions: a tab click moves the pager, and the
 * page listener selects the matching tab. The tabs are built once in setViewPager, so titles or a
 * page count that change later show only after calling it again.
 */
package com.yy.android.educommon.widget;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of title tabs for a ViewPager, one per page (PagerAdapter.getPageTitle), equally wide.
 * The tab of the current page is selected, so state-list text colours follow it; a click shows
 * its page.
 */
public class HQTabLayout extends LinearLayout {

    private ViewPager viewPager;

    /**
     * A single listener instance, so the same object that was added can later be removed from an
     * old pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public HQTabLayout(Context context) {
        this(context, null);
    }

    public HQTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Unhooks the previous pager, then rebuilds all tabs. pager must not be null. With no adapter,
     * the row stays empty and no listener is added.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so it moves whichever pager is set then.
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 shares the row equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(pageListener);
        // Selects the pager's current page at once, since no page change event has fired yet.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside the tab range leaves every tab unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
