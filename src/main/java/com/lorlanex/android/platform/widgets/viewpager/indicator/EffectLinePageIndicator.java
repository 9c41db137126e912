package com.lorlanex.android.platform.widgets.viewpager.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter;

/**
 * A row of short lines under a ViewPager, one a page, the current one longer and opaque. A
 * LoopPagerAdapter is counted by its real pages.
 */
public class EffectLinePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineWidth;
    private final int selectedLineWidth;
    private final int gap;
    private ViewPager viewPager;
    private int current;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public EffectLinePageIndicator(Context context) {
        this(context, null);
    }

    public EffectLinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineWidth = DensityUtils.dp2px(context, 6);
        selectedLineWidth = DensityUtils.dp2px(context, 14);
        gap = DensityUtils.dp2px(context, 4);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DensityUtils.dp2px(context, 2));
        paint.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(observer);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        current = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    private int currentPage() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).toRealPosition(current);
        }
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = count <= 0 ? 0 : (count - 1) * (lineWidth + gap) + selectedLineWidth;
        width += getPaddingLeft() + getPaddingRight();
        int height = (int) paint.getStrokeWidth() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count <= 1) {
            return;
        }
        int selected = currentPage();
        int total = (count - 1) * (lineWidth + gap) + selectedLineWidth;
        float x = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        float half = paint.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            int length = i == selected ? selectedLineWidth : lineWidth;
            paint.setAlpha(i == selected ? 255 : 128);
            canvas.drawLine(x + half, y, x + length - half, y, paint);
            x += length + gap;
        }
    }
}
