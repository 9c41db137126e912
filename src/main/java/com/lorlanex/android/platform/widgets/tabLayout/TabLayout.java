package com.lorlanex.android.platform.widgets.tabLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform tab strip for a ViewPager: the material TabLayout under the platform's name, so
 * layouts and callers keep one type. Tab, the listeners and the view-pager adapters are the
 * material ones.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
