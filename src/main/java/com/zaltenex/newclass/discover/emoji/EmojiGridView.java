package com.zaltenex.newclass.discover.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zaltenex.newclass.discover.adapter.EmojiAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.util.ArrayList;

/**
 * Grid of emoji cells. The adapter is created in the constructor, so setData and setEventListener
 * work right after construction. It is rebuilt with the same data and listener when the column count changes.
 */
public class EmojiGridView extends GridView {

    private EmojiAdapter adapter;
    private ArrayList<EmojiItem> data;
    private EmojiAdapter.EmojiSelectListener listener;

    public EmojiGridView(Context context) {
        this(context, null);
    }

    public EmojiGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        ensureAdapter();
    }

    private void ensureAdapter() {
        if (adapter == null) {
            // Cell width is fixed once, as screen width divided by getNumColumns() at this moment.
            // A later setNumColumns call rebuilds the adapter with the new width.
            adapter = new EmojiAdapter(getContext(),
                    DensityUtils.getScreenWidth(getContext()) / getNumColumns());
            setAdapter(adapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        if (adapter != null) {
            // getNumColumns() still answers the old count until the next layout, so the width
            // comes from the requested count.
            adapter = new EmojiAdapter(getContext(),
                    DensityUtils.getScreenWidth(getContext()) / numColumns);
            setAdapter(adapter);
            if (data != null) {
                adapter.setData(data);
            }
            if (listener != null) {
                adapter.setSelectListener(listener);
            }
        }
    }

    public void setData(ArrayList<EmojiItem> data) {
        this.data = data;
        ensureAdapter();
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    public void setEventListener(EmojiAdapter.EmojiSelectListener listener) {
        this.listener = listener;
        ensureAdapter();
        adapter.setSelectListener(listener);
    }
}
