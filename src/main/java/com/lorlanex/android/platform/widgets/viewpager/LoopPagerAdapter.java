/*
 * Backs the looping pagers with a list shown as-is. Inner index 0 and the final index are the end
 * pages, which the pagers map to the last and first real pages. It converts between inner and real
 * positions and leaves view creation to onInstantiateItem in subclasses.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopPagerAdapter<T> extends PagerAdapter {

    private List<T> items = new ArrayList<>();

    public LoopPagerAdapter() {
    }

    public LoopPagerAdapter(Context mContext, List<T> items, View.OnClickListener onClickListener) {
        this.items.addAll(items);
    }

    /**
     * Does not notify observers; callers call notifyDataSetChanged so an attached pager resets.
     */
    public void addData(List<T> items) {
        this.items.addAll(items);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view != null && view.getParent() != null) {
            container.removeView(view);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Two items give 0 and one item gives -1, which toRealPosition treats as no pages.
     */
    public int getRealCount() {
        return getCount() - 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return onInstantiateItem(container, position, items.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(List<T> items) {
        this.items.clear();
        addData(items);
    }

    public int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount <= 0) {
            return 0;
        }
        // For realCount 3: inner 0 gives -1, corrected to 2; inner 4 gives 0; inner 2 gives 1.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    protected abstract Object onInstantiateItem(ViewGroup container, int position,T bannerBean);
}
