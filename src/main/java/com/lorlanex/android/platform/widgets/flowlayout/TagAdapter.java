package com.lorlanex.android.platform.widgets.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies a TagFlowLayout with its tags. The layout rebuilds its tags on notifyDataChanged.
 */
public abstract class TagAdapter<T> {

    private List<T> data;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    public TagAdapter(T[] data) {
        this(data != null ? new ArrayList<T>(Arrays.asList(data)) : null);
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Called when the tag at position becomes checked.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called when the tag at position is unchecked.
     */
    public void unSelected(int position, View view) {
    }

    /**
     * Whether the tag starts checked; none do by default.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /**
     * A disabled tag cannot be checked; a tap on it goes to onUnableClicked.
     */
    public boolean isEnable(int position) {
        return true;
    }

    public void onUnableClicked(int position) {
    }
}
