/*
 * Empty marker interface that inherits every ViewPager page-change callback unchanged.
 */
package com.lorlanex.android.platform.widgets;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {

}
