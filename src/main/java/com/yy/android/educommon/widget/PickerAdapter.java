package com.yy.android.educommon.widget;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The text items of one WheelView column. Call notifyChanged() after the items change so that the
 * wheels showing this adapter redraw.
 */
public abstract class PickerAdapter implements WheelAdapter<String> {

    private final List<WheelView> wheels = new ArrayList<>(1);

    public abstract int getCount();

    @Override
    public abstract String getItem(int index);

    @Override
    public int getItemsCount() {
        return getCount();
    }

    @Override
    public int indexOf(String item) {
        for (int i = 0; i < getCount(); i++) {
            if (item != null && item.equals(getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    public void notifyChanged() {
        for (WheelView wheel : wheels) {
            wheel.setAdapter(this);
        }
    }

    void attach(WheelView wheel) {
        if (!wheels.contains(wheel)) {
            wheels.add(wheel);
        }
    }
}
