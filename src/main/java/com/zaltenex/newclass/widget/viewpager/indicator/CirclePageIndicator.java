/*
 * Draws one dot per page of the attached ViewPager in a centred row, with the current page's dot
 * in solid white and the others in translucent white. setViewPager registers this view as the
 * pager's page-change listener. Each page selection updates currentPage and redraws, and every
 * page event is passed on to a listener set with setOnPageChangeListener. For a LoopPagerAdapter,
 * the count is the real page count and positions are taken modulo it.
 */
package com.zaltenex.newclass.widget.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltenex.newclass.widget.viewpager.LoopPagerAdapter;

/**
 * A row of dots under a ViewPager, the current page's dot filled; a looping adapter counts its
 * real pages.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    protected final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are 3 and 6 density-independent pixels converted once at construction;
     * subclasses reuse them for their own shapes.
     */
    protected final float radius;
    protected final float gap;
    protected ViewPager viewPager;
    protected ViewPager.OnPageChangeListener listener;
    protected int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        pagePaint.setColor(0x66FFFFFF);
        selectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager == viewPager) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // viewPager must be non-null; setting the same pager again returns early, so this listener
        // is never added twice.
        viewPager.addOnPageChangeListener(this);
        // Example: a looping adapter with 4 real pages and current item 10 highlights dot 10 % 4 =
        // 2.
        currentPage = getCount() == 0 ? 0 : viewPager.getCurrentItem() % getCount();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    protected int getCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter<?>) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 1) {
            return;
        }
        // Row width is count diameters plus count minus 1 gaps; at density 2 (radius 6, gap 12)
        // with 3 pages that is 36 + 24 = 60 px, and the first centre sits one radius past the
        // row's left edge.
        float width = count * 2 * radius + (count - 1) * gap;
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == currentPage ? selectedPaint : pagePaint);
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = getCount();
        currentPage = count == 0 ? 0 : position % count;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
