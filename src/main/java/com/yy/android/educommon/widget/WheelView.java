/*
 * A library WheelView that remembers the last selected index, so each selection can report both
 * the previous and the new position. setPickerAdapter registers the wheel with the adapter and
 * resets that memory.
 */
package com.yy.android.educommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.contrarywind.listener.OnItemSelectedListener;

/**
 * One picker column showing a PickerAdapter; tells its OnChangedListener the old and the new
 * position whenever the user turns it.
 */
public class WheelView extends com.contrarywind.view.WheelView {

    public interface OnChangedListener {
        void onChanged(WheelView wheelView, int oldValue, int newValue);
    }

    /**
     * Starts from the current item when an adapter is set and changes on each selection.
     */
    private int lastItem;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPickerAdapter(PickerAdapter adapter) {
        // Registering before setAdapter means a later notifyChanged on the adapter resets this
        // wheel too.
        adapter.attach(this);
        setAdapter(adapter);
        lastItem = getCurrentItem();
    }

    public void setOnChangedListener(final OnChangedListener listener) {
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Turning from item 0 to item 3 calls onChanged(wheel, 0, 3) and leaves lastItem
                // at 3.
                int old = lastItem;
                lastItem = index;
                if (listener != null) {
                    listener.onChanged(WheelView.this, old, index);
                }
            }
        });
    }
}
