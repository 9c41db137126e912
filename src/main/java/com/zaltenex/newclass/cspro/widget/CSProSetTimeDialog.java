/*
 * Shows a full-width dialog anchored at the bottom of the screen with two wheels, one for hours
 * 00–23 and one for minutes in 5-minute steps 00–55, and reports the confirmed choice as "HH:mm".
 * The constructor sets the content view, binds views, sizes and animates the window, and then
 * fills both wheel lists. Each list index matches its wheel index, so a selection maps straight
 * back to its string. setCurrentSelectedTime can preselect a time, and tapping tv_sure passes the
 * chosen time to OnSelectTimeListener before dismissing.
 */
package com.zaltenex.newclass.cspro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.contrarywind.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;

public class CSProSetTimeDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.wheelview_hour)
    WheelView mWheelviewHour;
    @BindView(R.id.wheelview_minute)
    WheelView mWheelviewMinute;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    /**
     * Zero-padded hour strings "00" to "23", in wheel order; setCurrentSelectedTime and the
     * confirm handler both rely on these exact strings.
     */
    private ArrayList<String> mDataHour;
    private ArrayList<String> mDataMinute;
    private Context mContext;

    public CSProSetTimeDialog(Context context) {
        super(context, R.style.school_remind_time_dialog);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in this dialog's window.
        setContentView(R.layout.dialog_cspro_schedule_set_time);

        mContext = context;

        // Binding must come before initData, which dereferences both wheel fields.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams wl = window.getAttributes();
        //获取屏幕尺寸

        wl.width = DensityUtils.getScreenWidth(getContext());

        // The width set just above is the full screen width, so the dialog spans edge to edge at
        // the bottom.
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.hq_common_dialog_from_bottom_anim);

        initData();
    }

    private void initData() {
        // 小时
        mDataHour = new ArrayList<>();
        // Values below 10 get a leading zero, e.g. 7 becomes "07" and 15 stays "15".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mDataHour.add("0" + i);
            } else {
                mDataHour.add("" + i);
            }
        }
        // 默认选中项
        mWheelviewHour.setCurrentItem(8);
        // 线条类型
        mWheelviewHour.setDividerType(WheelView.DividerType.FIX_LENGTH);
        mWheelviewHour.setAdapter(new ArrayWheelAdapter<>(mDataHour));
        // The selection is read from getCurrentItem when tv_sure is tapped, not tracked through
        // this callback.
        mWheelviewHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        // 分钟，间隔 5 分钟
        mDataMinute = new ArrayList<>();
        // Twelve entries at 5-minute steps: i=0 gives "00", i=1 gives "05", i=2 gives "10", up to
        // i=11 giving "55", so other minutes cannot be chosen.
        for (int i = 0; i < 12; i++) {
            if (5 * i == 0) {
                mDataMinute.add("00");
            } else if (5 * i < 10) {
                mDataMinute.add("0" + 5 * i);
            } else {
                mDataMinute.add("" + 5 * i);
            }
        }
        // 默认选中项
        mWheelviewMinute.setCurrentItem(0);
        // 线条类型
        mWheelviewMinute.setDividerType(WheelView.DividerType.FIX_LENGTH);
        mWheelviewMinute.setAdapter(new ArrayWheelAdapter<>(mDataMinute));
        mWheelviewMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only records the click with the analytics helper; the button actions are handled in
        // onViewClicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clicks reach this method through the binding's debounced listeners; cancel only dismisses
     * and does not notify the listener.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                if (mOnSelectTimeListener != null) {
                    // Joins the two selected strings, e.g. hour index 8 and minute index 6 give
                    // "08:30".
                    mOnSelectTimeListener.onSelecTime(mDataHour.get(mWheelviewHour.getCurrentItem()) + ":" + mDataMinute.get(mWheelviewMinute.getCurrentItem()));
                }
                // Dismisses whether or not a listener was set.
                dismiss();
                break;
        }
    }

    /**
     * Only exact matches with the list strings move a wheel: "09:07" sets the hour to 09 but
     * leaves the minute unchanged, and "9:30" leaves the hour unchanged. Parts after the second
     * are ignored, and a null time throws inside the try and is only printed.
     */
    public void setCurrentSelectedTime(String time) {
        try {
            String[] split = time.split(":");
            if (split != null && split.length >= 2) {
                String hour = split[0];
                int hourIndex = mDataHour.indexOf(hour);
                if (hourIndex != -1) {
                    mWheelviewHour.setCurrentItem(hourIndex);
                }

                String min = split[1];
                int minIndex = mDataMinute.indexOf(min);
                if (minIndex != -1) {
                    mWheelviewMinute.setCurrentItem(minIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays null until setOnSelectTimeListener is called; confirming with no listener just
     * dismisses.
     */
    OnSelectTimeListener mOnSelectTimeListener;

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.mOnSelectTimeListener = onSelectTimeListener;
    }

    public interface OnSelectTimeListener {
        void onSelecTime(String time);
    }
}
