/*
 * Inflates a title bar whose left text finishes the Activity and whose middle area toggles a
 * FilterTitleIndicator. It also builds the RecyclerView and TitleListAdapter that list the items.
 * setData stores the items, then refreshSelection picks the starting item from selectedIndex, sets
 * the title, and enables the dropdown only for two or more items. Row taps go through the wrapper
 * installed by setOnTitleClickListener. That wrapper closes the dropdown and, for a new id,
 * updates the title and the checked row before calling the caller's listener. setFilterView must
 * precede setData with two or more items, because refreshSelection then unchecks the indicator,
 * which throws without a FilterView.
 */
package com.lorlanex.android.platform.widgets.dropdownmenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedIdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar with a back text and a middle title that opens a dropdown list of NamedIdItem items. The list
 * is created here but shown inside the FilterView passed to setFilterView.
 */
public class FliterLayout extends RelativeLayout {

    /**
     * Kept non-null: setData replaces null with an empty list, and the adapter holds this same
     * list.
     */
    private List<NamedIdItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private String title;
    private TextView leftText;
    private ImageView arrowView;
    private View middleLayout;
    private TitleListAdapter adapter;

    /**
     * Id of the row marked checked. It stays 0 until refreshSelection sets it from a list of one
     * or more items.
     */
    private long selectedId;
    private NamedIdItem selectedItem;
    /**
     * Read only by refreshSelection; an index outside the list falls back to 0.
     */
    private int selectedIndex = 0;

    private TextView titleView;

    private FilterTitleIndicator filterIndicator;

    /**
     * Both are read from XML. Null and 0 leave the adapter on its default colour selector and
     * icon.
     */
    private ColorStateList textColors;
    private int checkedIconRes;

    /**
     * Takes effect at the next setData, which runs refreshSelection.
     */
    public void setCurrentItemIndex(int index) {
        this.selectedIndex = index;
    }

    public void setData(List<NamedIdItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        adapter.setData(items);
        // Runs before the notify so that the rebound rows see the new selectedId.
        refreshSelection();

        adapter.notifyDataSetChanged();
    }

    public void setFilterView(FilterView filterView) {

        if (filterView == null) {
            return;
        }

        if (this.filterIndicator != null) {
            this.filterIndicator.setFilterView(filterView);
        }

        // Slide type 0 with 300 ms: the list drops in from the top of the FilterView.
        filterView.setContent(recyclerView, 0, 300);
    }

    public void setOnTitleClickListener(TitleListAdapter.OnTitleClickListener listener) {
        if (adapter != null) {
            // Needs the adapter built during construction. On each tap, the wrapper below runs
            // first, then the caller's listener.
            adapter.setOnTitleClickListener(new TitleListAdapter.OnTitleClickListener() {
                @Override
                public void onTitleClick(long itemId, int position) {
                    // The dropdown closes on every tap, including a tap on the current item.
                    filterIndicator.setChecked(false);
                    // Reselecting the current id stops here, so the caller is told only of
                    // changes.
                    if (selectedId == itemId) {
                        return;
                    }
                    filterIndicator.setTitle(items.get(position).getName());
                    selectedId = itemId;
                    adapter.setSelectedId(selectedId);
                    adapter.notifyDataSetChanged();

                    if (listener != null) {
                        listener.onTitleClick(itemId, position);
                    }
                }
            });
        }
    }

    public FliterLayout(Context context) {
        this(context, null);
    }

    public FliterLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FliterLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation comes first because the findViewById calls below need the inflated children.
        LayoutInflater.from(context).inflate(R.layout.platform_widget_filter_layout, this, true);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FliterLayout, 0, 0);
        title = typedArray.getString(R.styleable.FliterLayout_title);
        textColors = typedArray.getColorStateList(R.styleable.FliterLayout_item_text_color_selector);
        checkedIconRes = typedArray.getResourceId(R.styleable.FliterLayout_item_icon_checked, 0);
        typedArray.recycle();
        leftText = (TextView) findViewById(R.id.tv_left);
        ImageView rightImage = (ImageView) findViewById(R.id.iv_right);
        middleLayout = findViewById(R.id.ll_middle);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        titleView = (TextView) findViewById(R.id.tv_title);
        filterIndicator = new FilterTitleIndicator(context, titleView, arrowView);
        // An empty or missing title is stored as "" so that later setTitle(title) calls get a
        // string.
        if (!TextUtils.isEmpty(title)) {
            filterIndicator.setTitle(title);
        } else {
            title = "";
        }

        middleLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (filterIndicator != null) {
                    filterIndicator.toggle();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The dropdown stays static until setData supplies two or more items, so taps on the
        // middle area do nothing before then.
        filterIndicator.setArrowEnabled(false);

        // Must follow the attribute reads, since the adapter receives textColors and
        // checkedIconRes.
        initRecyclerView(context);

        leftText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Finishes the hosting screen only when the context is an Activity.
                if (context != null) {
                    if (context instanceof Activity) {
                        ((Activity)context).finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initRecyclerView(Context context) {

        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(getResources().getColor(android.R.color.white));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        LayoutParams pagersLayoutParams = (LayoutParams) recyclerView.getLayoutParams();
        // A RecyclerView created in code has no layout params yet, so this branch builds them.
        if(pagersLayoutParams == null) {
            pagersLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); //如果为空，根据LayoutParams的类型来新建一个layout属性
        }
        pagersLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pagersLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(pagersLayoutParams);//设置到原来的控件中去

        recyclerView.setBackground(getResources().getDrawable(R.drawable.shape_white_round_bottom_5dp));

        adapter = new TitleListAdapter(context);
        adapter.setCheckedStyle(textColors, checkedIconRes);
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Handles three cases. No items keeps the static title. One item records its id but keeps the
     * XML title with the arrow hidden. Two or more items enable the dropdown, size the list and
     * show the selected item's name.
     */
    private void refreshSelection() {
        if (items != null && items.size() > 0) {
            if (selectedIndex < 0 || selectedIndex >= items.size()) {
                selectedIndex = 0;
            }
            selectedItem = items.get(selectedIndex);
            if (items.size() > 1) {
                filterIndicator.setArrowEnabled(true);

                // More than four items cap the list at four rows of 49 dp; at density 2 that is 98
                // px a row, 392 px in all.
                if (items.size() > 4) {
                    LayoutParams pagersLayoutParams = (LayoutParams) recyclerView.getLayoutParams();
                    if(pagersLayoutParams == null) {
                        pagersLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT); //如果为空，根据LayoutParams的类型来新建一个layout属性
                    }
                    pagersLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Each row is truncated to whole pixels before multiplying: at density 2.625,
                    // 49 dp is 128.625 px, giving 4 * 128 = 512.
                    pagersLayoutParams.height = 4 * ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, getResources().getDisplayMetrics()));
                    recyclerView.setLayoutParams(pagersLayoutParams);//设置到原来的控件中去
                } else {
                    ViewGroup.LayoutParams wrapParams = recyclerView.getLayoutParams();
                    if (wrapParams != null) {
                        wrapParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        recyclerView.setLayoutParams(wrapParams);
                    }
                }


                selectedId = selectedItem.getId();
                filterIndicator.setTitle(selectedItem.getName());
                // Closes any open dropdown. This needs a FilterView on the indicator, so
                // setFilterView must come before data with two or more items.
                filterIndicator.setChecked(false);
                if (adapter != null) {
                    adapter.setSelectedId(selectedId);
                }
            } else {
                selectedId = selectedItem.getId();
                filterIndicator.setArrowEnabled(false);
                filterIndicator.setTitle(title);
            }
        } else {
            filterIndicator.setArrowEnabled(false);
            filterIndicator.setTitle(title);
        }
    }

}
