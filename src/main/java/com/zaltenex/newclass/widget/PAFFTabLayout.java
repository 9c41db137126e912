/*
 * setViewPager builds one equally weighted TextView tab per adapter page, maps taps to
 * setCurrentItem and keeps the selected state in step with the pager. Call it after the pager has
 * its adapter: a null adapter yields no tabs, and the tab count stays fixed at that call.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of equal tabs titled by the pager's page titles: a tap shows that page, and the tab of
 * the current page is selected.
 */
public class PAFFTabLayout extends LinearLayout {
    private ViewPager viewPager;

    public PAFFTabLayout(Context context) {
        this(context, null);
    }

    public PAFFTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removes the tabs from any earlier call. Each call also adds another page listener, and
        // earlier listeners stay registered.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 shares the row equally; with four tabs, each takes a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected fires only on later page changes, so the page already shown is selected
        // here.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Exactly one tab ends up selected. A position past the last tab selects none.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
