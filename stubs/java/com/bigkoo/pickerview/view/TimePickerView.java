// Stand-in for Android-PickerView (not served here): wheels for the chosen date fields (year ... second) within a range; returnData reports the date.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    private final int startYear;
    private View customView;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar now = Calendar.getInstance();
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        if (start != null && end != null && start.after(end)) {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        startYear = start != null ? start.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 100;
        int endYear = end != null ? end.get(Calendar.YEAR) : now.get(Calendar.YEAR) + 100;
        if (options.layoutRes != 0) {
            customView = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
            root.addView(customView);
            if (options.customListener != null) {
                options.customListener.customLayout(customView);
            }
        } else {
            addTopBar(new Runnable() {
                @Override
                public void run() {
                    returnData();
                }
            });
        }
        LinearLayout row = new LinearLayout(options.context);
        int[] from = {startYear, 1, 1, 0, 0, 0};
        // Days always run 1 to 31 and months 1 to 12 here, whatever the month or the start and end
        // dates; the library fits these wheels to the month and the range.
        int[] to = {endYear, 12, 31, 23, 59, 59};
        Calendar selected = options.date != null ? options.date : now;
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = new WheelView(options.context);
            List<Integer> values = new ArrayList<>();
            for (int v = from[i]; v <= to[i]; v++) {
                values.add(v);
            }
            wheel.setAdapter(new ArrayWheelAdapter<>(values));
            // Every wheel but the year's loops here; the library applies one cyclic option to all
            // wheels.
            wheel.setCyclic(i != 0);
            wheel.setLabel(options.labels[i]);
            wheel.setDividerColor(options.dividerColor);
            wheel.setTextSize(options.contentTextSize);
            int value = selected.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheel.setCurrentItem(Math.max(0, Math.min(values.size() - 1, value - from[i])));
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
    }

    /** Reports the date on the wheels (days past the month's end fall back to its last day). */
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, startYear + wheels[0].getCurrentItem());
        c.set(Calendar.MONTH, wheels[1].getCurrentItem());
        int day = wheels[2].getCurrentItem() + 1;
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, wheels[3].getCurrentItem());
        c.set(Calendar.MINUTE, wheels[4].getCurrentItem());
        c.set(Calendar.SECOND, wheels[5].getCurrentItem());
        options.timeSelectListener.onTimeSelect(c.getTime(), customView);
    }
}
