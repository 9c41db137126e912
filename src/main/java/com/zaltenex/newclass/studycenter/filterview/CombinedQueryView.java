/*
 * A custom filter panel made of a two-column grid of grouped options with reset and confirm
 * buttons. initViews inflates the layout and wires the buttons, while the adapter, grid layout
 * manager and spacing decoration are built on the first setGroupData call. Reset returns each
 * group to its first item and notifies the listener. Confirm hands the selected groups to
 * OnEventListener.onConfirm, or an empty list if no data has been set.
 */
package com.zaltenex.newclass.studycenter.filterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CombinedQueryView extends ConstraintLayout {

    private RecyclerView recyclerView;
    private TextView leftButton;
    private TextView rightButton;

    private OnEventListener eventListener;

    private int itemSpacing;

    private QueryAdapter queryAdapter;

    public CombinedQueryView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CombinedQueryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CombinedQueryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void setupRecyclerView() {
        queryAdapter = new QueryAdapter(getContext());
        // Uses two spans: the layout manager's span lookup makes titles fill a row, while each
        // item takes one column.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getContext(), 2, queryAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(queryAdapter);
        // With includeEdge false, spacing goes only between columns and between item rows, not on
        // the outer edges.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(layoutManager.getSpanCount(), itemSpacing, false);
        recyclerView.addItemDecoration(decoration);
    }

    private void initViews() {
        // A clickable view consumes touches, so taps on empty panel areas don't pass through to
        // views beneath it.
        setClickable(true);
        // Converts 9dp to pixels once; setupRecyclerView reads this value later, when setGroupData
        // first runs.
        itemSpacing = DensityUtils.dp2px(9f);
        LayoutInflater.from(getContext()).inflate(R.layout.sc_layout_combined_view, this, true);

        recyclerView = findViewById(R.id.recycle_view);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        leftButton.setOnClickListener((view) -> {
            // queryAdapter stays null until setGroupData runs, so both buttons check it.
            if (queryAdapter != null) {
                queryAdapter.selectDefaultItems();
            }
            if (eventListener != null) {
                eventListener.onReset();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        rightButton.setOnClickListener((view) -> {
            if (eventListener != null) {
                eventListener.onConfirm(queryAdapter != null ? queryAdapter.getSelectedGroups() : new ArrayList<>());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Adds the status bar height on top of the current top padding, so a second call adds it
     * again.
     */
    public void applyStatusBarPadding() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Needs setGroupData to have run first, because it uses queryAdapter without a null check.
     */
    public List<FilterGroup> getSelectedSet() {
        return queryAdapter.getSelectedGroups();
    }

    /**
     * Builds the list machinery on first use and then replaces all groups; setGroups itself
     * doesn't notify, so this call redraws the list.
     */
    public void setGroupData(List<FilterGroup> groups) {
        if (queryAdapter == null) {
            setupRecyclerView();
        }
        queryAdapter.setGroups(groups);
        queryAdapter.notifyDataSetChanged();
    }

    public void setOnEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface OnEventListener {
        void onReset();

        void onConfirm(List<FilterGroup> selectedSet);
    }

    /**
     * Maps view type 1 to a title row and view type 2 to an option cell, matching the type values
     * of FilterGroup and FilterItem.
     */
    public class QueryAdapter extends BaseGroupRecyclerAdapter {
        public QueryAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.sc_layout_combined_query_view_group, parent, false));
                case 2:
                    return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.sc_layout_combined_query_view_item, parent, false));
            }
            return null;
        }
    }
}
