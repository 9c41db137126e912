package com.zaltenex.newclass.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over one list that holds the real items plus one padding page at each end; it
 * reports the full list size to ViewPager and translates between those inner indexes and real
 * indexes counted from 0. Subclasses build each page in onInstantiateItem from the inner index and
 * its list entry.
 */
public abstract class LoopPagerAdapter<T> extends PagerAdapter {

    private List<T> redirectItems = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener mClickListener;

    /**
     * 轮播适配器，数据首尾各有一页用于循环
     *
     * @param context       context
     * @param clickListener 当改写onInstantiateItem()的时候，应该为每个被实例化的view都设置上clickListener
     */
    public LoopPagerAdapter(Context context, View.OnClickListener clickListener) {
        mContext = context;
        mClickListener = clickListener;
    }

    public LoopPagerAdapter() {
    }

    public LoopPagerAdapter(Context context, List<T> items, View.OnClickListener clickListener) {
        mContext = context;
        redirectItems.addAll(items);
        mClickListener = clickListener;
    }

    private int getRealFirstPosition() {
        return 1;
    }

    private int getRealLastPosition() {
        return getRealFirstPosition() + getRealCount() - 1;
    }

    public void addData(List<T> items) {
        redirectItems.addAll(items);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager discard and re-create every page on each
        // notifyDataSetChanged, so replaced data always shows.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View view = (View) object;
        // Views that are already detached are skipped.
        if (view != null && view.getParent() != null) {
            container.removeView(view);
        }
    }

    @Override
    public int getCount() {
        return redirectItems == null ? 0 : redirectItems.size();
    }

    public T getDataFromPosition(int position) {
        if (redirectItems != null && position < redirectItems.size()) {
            return redirectItems.get(position);
        }
        return null;
    }

    /**
     * 真实页面的个数
     *
     * @return 真实页面个数
     */
    public int getRealCount() {
        // Subtracts the two padding pages; with fewer than 2 items this is 0 or negative, and
        // toRealPosition then returns 0.
        return getCount() - 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position is the inner index, so entry may be a padding page.
        T entry = redirectItems.get(position);
        return onInstantiateItem(container, position, entry);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Replaces all items; like addData it does not notify, so the caller must call
     * notifyDataSetChanged.
     */
    public void setData(List<T> items) {
        redirectItems.clear();
        addData(items);
    }


    protected abstract Object onInstantiateItem(ViewGroup container, int position, T entry);

    /**
     * 真实位置映射到内部位置
     *
     * @param realPosition 实际位置
     * @return 内部位置
     */
    public int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }


    /**
     * 内部位置映射到真实位置
     *
     * @param position 内部位置
     * @return 实际位置
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount <= 0) {
            return 0;
        }
        // With 3 real pages: inner 0 gives (-1) % 3 = -1, which is corrected to 2; inner 4 gives 3
        // % 3 = 0; inner 2 gives 1.
        int realPosition = (position - 1) % realCount;
        // 取模结果可能为负，修正到[0, realCount)
        if (realPosition < 0) {
            realPosition += realCount;
        }

        return realPosition;
    }
}
