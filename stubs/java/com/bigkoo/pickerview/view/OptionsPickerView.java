// Stand-in for Android-PickerView (not served here): up to three linked wheels (e.g. province, city, county); confirming reports the three positions.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        addTopBar(new Runnable() {
            @Override
            public void run() {
                if (OptionsPickerView.this.options.optionsSelectListener != null) {
                    // The last argument is the picker's root here; the library passes the view
                    // given to show(View), or null when show() was called without one.
                    OptionsPickerView.this.options.optionsSelectListener.onOptionsSelect(
                            wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), root);
                }
            }
        });
        LinearLayout row = new LinearLayout(options.context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(options.context);
            wheels[i].setCyclic(false);
            wheels[i].setTextSize(options.contentTextSize);
            wheels[i].setTextColorCenter(options.textColorCenter);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fill(1, options2 == null || index >= options2.size() ? null : options2.get(index));
                fillThird(index, 0);
            }
        });
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillThird(wheels[0].getCurrentItem(), index);
            }
        });
    }

    private void fill(int wheel, List<T> items) {
        wheels[wheel].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[wheel].setCurrentItem(0);
        wheels[wheel].setVisibility(items == null ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    private void fillThird(int first, int second) {
        List<T> items = null;
        if (options3 != null && first < options3.size() && options3.get(first) != null && second < options3.get(first).size()) {
            items = options3.get(first).get(second);
        }
        fill(2, items);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0, this.options1);
        fill(1, options2 == null || options2.isEmpty() ? null : options2.get(0));
        fillThird(0, 0);
    }
}
