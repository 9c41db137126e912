/*
 * Base RecyclerView adapter for selectable flow items that keeps the selected positions in a set.
 * onBindViewHolder shows the set as each view's selected state and routes taps to doSelect, which
 * applies the enable flag and the optional min and max counts, rebinds all rows and notifies the
 * listener. setData resets the selection to the first min-count positions, so the minimum must be
 * set before the data for that preselection to happen.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.FlowListItemBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FlowTextAdapter<T extends FlowListItemBean> extends AbstractBaseRecycleViewAdapter<T> {
    private OnSelectListener mOnSelectListener;
    private int mMaxSelectedCount = -1;
    private int mMinSelectedCount = -1;
    /**
     * Holds adapter positions, not items, so the entries follow the current data order and are
     * cleared whenever the data is replaced.
     */
    private Set<Integer> mSelectedPosition = new HashSet<>();

    public FlowTextAdapter(Context context) {
        super(context);
    }

    /**
     * The view's selected state serves as the current toggle state, which onBindViewHolder keeps
     * in step with mSelectedPosition.
     */
    private void doSelect(View view, int position) {
        if (!getItem(position).isEnable()) {
            if (mOnSelectListener != null) {
                mOnSelectListener.onUnableClicked(position);
            }
            return;
        }

        if (view.isSelected()) {
            // At or below the minimum, tapping a selected position does nothing: with a minimum of
            // 1 and one item selected, that item stays selected.
            if (mMinSelectedCount > 0 && mSelectedPosition.size() <= mMinSelectedCount) {
                if (mSelectedPosition.contains(position)) {
                    return;
                }
            }
            mSelectedPosition.remove(position);
        } else {
            if (mMaxSelectedCount > 0) {
                // A maximum of 1 gives single choice by swapping the old position for the new one.
                // For larger maximums, taps past the limit are ignored, for example a fourth tap
                // when the maximum is 3.
                if (mMaxSelectedCount == 1 && mSelectedPosition.size() == 1) {
                    Integer index = mSelectedPosition.iterator().next();
                    mSelectedPosition.remove(index);
                } else if (mSelectedPosition.size() >= mMaxSelectedCount) {
                    return;
                }
            }
            mSelectedPosition.add(position);
        }
        notifyDataSetChanged();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(position);
        }
    }

    public void addSelectPosition(int position) {
        mSelectedPosition.add(position);
    }

    @Override
    public void clearData() {
        super.clearData();
        mSelectedPosition.clear();
    }

    /**
     * The order follows HashSet iteration, which is not guaranteed to match display order.
     */
    public List<T> getSelectedDatas() {
        List<T> data = new ArrayList<>(mSelectedPosition.size());
        for (Integer i : mSelectedPosition) {
            data.add(getItem(i));
        }
        return data;
    }

    /**
     * Returns the live set, so any change the caller makes alters the selection without a rebind.
     */
    public Set<Integer> getSelectedPosition() {
        return mSelectedPosition;
    }

    public boolean isEnable(int position) {
        return getItem(position).isEnable();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The captured position is the one from bind time; doSelect calls notifyDataSetChanged,
        // which rebinds the row and refreshes the listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                doSelect(viewHolder.itemView, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (mSelectedPosition.contains(position)) {
            viewHolder.itemView.setSelected(true);
        } else {
            viewHolder.itemView.setSelected(false);
        }
    }

    /**
     * 设置最大选中数量，若小于等于0，则无选中限制
     * @param maxSelectedCount
     */
    public void setMaxSelectedCount(int maxSelectedCount) {
        mMaxSelectedCount = maxSelectedCount;
    }

    /**
     * 设置最小选中数量，若小于等于0，则无选中限制
     * @param minSelectNumber
     */
    public void setMinSelectedCount(int minSelectNumber) {
        mMinSelectedCount = minSelectNumber;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelected(int position);

        void onUnableClicked(int position);
    }

    @Override
    public void setData(T[] items) {
        super.setData(items);
        mSelectedPosition.clear();
        // Preselects positions 0 through min minus one, for example items 0 and 1 for a minimum of
        // 2.
        if (mMinSelectedCount > 0) {
            for (int i = 0; i < mMinSelectedCount; i++) {
                mSelectedPosition.add(i);
            }
        }
    }

    @Override
    public void setData(List<T> itemList) {
        super.setData(itemList);
        mSelectedPosition.clear();
        if (mMinSelectedCount > 0) {
            for (int i = 0; i < mMinSelectedCount; i++) {
                mSelectedPosition.add(i);
            }
        }
    }
}
