package com.cs.crazyschool.ui.widget;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter LoopViewPager needs (support library twin of newclass's LoopPagerAdapter): the
 * caller's list holds one padding page before and one after the real pages, so the real count is
 * getCount() - 2; toRealPosition maps entry 0 to the last real page and the final entry to the first.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private final List<Object> items = new ArrayList<>();
    protected final Context context;
    protected final View.OnClickListener clickListener;

    public LoopPagerAdapter(Context context, List<?> items, View.OnClickListener clickListener) {
        this.context = context;
        this.items.addAll(items);
        this.clickListener = clickListener;
    }

    /**
     * Builds the page for the inner position (padding pages included) and its item.
     */
    protected abstract Object instantiateItem(ViewGroup container, int position, Object data);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem(container, position, items.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view != null && view.getParent() != null) {
            container.removeView(view);
        }
    }

    /**
     * POSITION_NONE makes ViewPager recreate every page after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getRealCount() {
        return getCount() - 2;
    }

    public int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount <= 0) {
            return 0;
        }
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }
}
