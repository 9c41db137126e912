package com.zaltenex.newclass.discover.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zaltenex.newclass.discover.adapter.EmojiAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.util.ArrayList;

/**
 * Grid of emoji cells. The adapter is created in the constructor, so setData and setEventListener
 * work right after construction, and it is never replaced.
 */
public class EmojiGridView extends GridView {

    private EmojiAdapter adapter;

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
            // A later setNumColumns call does not resize existing cells.
            adapter = new EmojiAdapter(getContext(),
                    DensityUtils.getScreenWidth(getContext()) / getNumColumns());
            setAdapter(adapter);
        }
    }

    public void setData(ArrayList<EmojiItem> data) {
        ensureAdapter();
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    public void setEventListener(EmojiAdapter.EmojiSelectListener listener) {
        ensureAdapter();
        adapter.setSelectListener(listener);
    }
}
