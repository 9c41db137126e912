/*
 * A frame layout that hosts a view pager with a line page indicator; each page is a grid view
 * filled by HomeCategoryGridViewAdapter from the list set on this view. The pager adapter reads
 * datas and itemClickListener only when it creates a page, so both should be set before
 * notifyDatasChanged is called. There are no pages while the list is null or empty and one page
 * otherwise, and that page receives the whole list. Because getItemPosition returns POSITION_NONE,
 * each notifyDatasChanged rebuilds the existing pages.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.ui.home.course.HomeCategoryGridViewAdapter;
import com.zaltenex.newclass.widget.viewpager.indicator.EffectLinePageIndicator;

import java.util.List;

/**
 * 自定义有滑页效果的gridview
 */
public class MultiScreenGridView<E> extends FrameLayout {

    private ViewPager viewPager;
    private PageAdapter pagerAdapter;

    private List<E> datas;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Pixel height forced onto the pager; 0 keeps the height from the inflated layout.
     */
    private int gridViewHeight;

    public MultiScreenGridView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MultiScreenGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiScreenGridView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setDatas(List<E> datas) {
        // Only stores the reference; pages pick it up on the next notifyDatasChanged.
        this.datas = datas;
    }

    public void setGridViewHeight(int gridViewHeight) {
        this.gridViewHeight = gridViewHeight;
        // Applies at once, because the pager already exists. The check in initView runs from the
        // constructor, when this field is still 0.
        if (gridViewHeight != 0 && viewPager != null) {
            ViewGroup.LayoutParams viewPagerParams = viewPager.getLayoutParams();
            viewPagerParams.height = this.gridViewHeight;
            viewPager.setLayoutParams(viewPagerParams);
        }
    }

    public void setOnGridItemClickListener(AdapterView.OnItemClickListener listener) {
        // Handed to each grid as it is created, so grids that already exist keep their old
        // listener until they are rebuilt.
        itemClickListener = listener;
    }

    private void initView() {
        // Inflated without a parent, so layout attributes on its root are dropped; addView later
        // gives it this frame's default parameters.
        LinearLayout gridLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_category_grid, null);
        viewPager = (ViewPager) gridLayout.findViewById(R.id.vp);
        EffectLinePageIndicator linePagerIndicator = (EffectLinePageIndicator) gridLayout.findViewById(R.id.v_page_indicator);

        pagerAdapter = new PageAdapter();
        viewPager.setAdapter(pagerAdapter);
        linePagerIndicator.setViewPager(viewPager);

        if (gridViewHeight != 0) {
            ViewGroup.LayoutParams viewPagerParams = viewPager.getLayoutParams();
            viewPagerParams.height = gridViewHeight;
            viewPager.setLayoutParams(viewPagerParams);
        }

        addView(gridLayout);
    }

    public void notifyDatasChanged() {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * No pages for null or empty data, otherwise exactly one page.
     */
    private int getPageCount() {
        if (datas == null || datas.isEmpty()) {
            return 0;
        }

        return 1;
    }


    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MultiScreenGridView.this.getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys
            // and re-creates them instead of keeping grids built from old data.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView view = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.layout_grid_view, null);
            HomeCategoryGridViewAdapter adapter = new HomeCategoryGridViewAdapter(container.getContext());
            // The raw List cast drops the type parameter E for setData; every page gets the full
            // list.
            adapter.setData((List) datas);
            view.setAdapter(adapter);
            view.setOnItemClickListener(itemClickListener);
            view.setTag(position);
            // The view must be added to the container here and returned, because isViewFromObject
            // matches pages by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            if (view != null) {
                // Removes the grid only while it is still attached to a parent.
                if (view.getParent() != null) {
                    container.removeView(view);
                }
            }
        }
    }
}
