/*
 * A dialog that slides up from the bottom to choose weekdays for a schedule. Tapping one of the
 * seven day views toggles its selected state, adds or removes that day's name in a list, and
 * rewrites the tip from today's date and the list. Confirming hands both a formatted day string
 * and the list to the listener, then dismisses. setCurrentSelectedDay loads an existing selection
 * into the list and the views. The tip is written only by a day tap or by that method, so it keeps
 * the layout's text until one of them runs.
 */
package com.zaltenex.newclass.cspro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CSProSetDayDialog extends Dialog implements View.OnClickListener {

    /**
     * Day names are held in the order they were chosen, not in weekday order; removing a day and
     * choosing it again moves it to the end.
     */
    private ArrayList<String> mSelectedDayList = new ArrayList<>();
    private Context mContext;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.tv4)
    TextView mTv4;
    @BindView(R.id.tv5)
    TextView mTv5;
    @BindView(R.id.tv6)
    TextView mTv6;
    @BindView(R.id.tv7)
    TextView mTv7;
    @BindView(R.id.tv8)
    TextView mTv8;

    public CSProSetDayDialog(Context context) {
        super(context, R.style.school_remind_time_dialog);
        // Content is set before ButterKnife.bind so the bound ids exist in the dialog's view.
        setContentView(R.layout.dialog_cspro_schedule_set_day);
        mContext = context;
        ButterKnife.bind(this);
        Window window = getWindow();
        // Docks the window at the bottom and widens it to the full screen width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.getScreenWidth(getContext());
        window.setAttributes(params);
        window.setWindowAnimations(R.style.hq_common_dialog_from_bottom_anim);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Cancel and confirm return before setTips, while each day case breaks out of the switch so
     * the tip is rebuilt after the toggle.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure, R.id.tv1, R.id.tv2,
            R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                return;

            case R.id.tv_sure:
                if (mOnDaySelectedListener != null) {
                    // The listener receives the list object itself, not a copy, so later taps in
                    // this dialog change what it holds; with no listener set, confirming only
                    // dismisses.
                    mOnDaySelectedListener.onDaySelected(getSelectedDayString(), mSelectedDayList);
                }
                dismiss();
                return;

            case R.id.tv1: {
                // The view's previous state decides the list change: a selected day is removed and
                // an unselected one appended, keeping list and views in step.
                boolean selected = mTv1.isSelected();
                mTv1.setSelected(!selected);
                if (selected) {
                    // ArrayList.remove(Object) drops only the first matching entry, so a duplicate
                    // loaded by setCurrentSelectedDay leaves one copy behind.
                    mSelectedDayList.remove("周一");
                } else {
                    mSelectedDayList.add("周一");
                }
            }
            break;

            case R.id.tv2: {
                boolean selected = mTv2.isSelected();
                mTv2.setSelected(!selected);
                if (selected) {
                    mSelectedDayList.remove("周二");
                } else {
                    mSelectedDayList.add("周二");
                }
            }
            break;

            case R.id.tv3: {
                boolean selected = mTv3.isSelected();
                mTv3.setSelected(!selected);
                if (selected) {
                    mSelectedDayList.remove("周三");
                } else {
                    mSelectedDayList.add("周三");
                }
            }
            break;

            case R.id.tv4: {
                boolean selected = mTv4.isSelected();
                mTv4.setSelected(!selected);
                if (selected) {
                    mSelectedDayList.remove("周四");
                } else {
                    mSelectedDayList.add("周四");
                }
            }
            break;

            case R.id.tv5: {
                boolean selected = mTv5.isSelected();
                mTv5.setSelected(!selected);
                if (selected) {
                    mSelectedDayList.remove("周五");
                } else {
                    mSelectedDayList.add("周五");
                }
            }
            break;

            case R.id.tv6: {
                boolean selected = mTv6.isSelected();
                mTv6.setSelected(!selected);
                if (selected) {
                    mSelectedDayList.remove("周六");
                } else {
                    mSelectedDayList.add("周六");
                }
            }
            break;

            case R.id.tv7: {
                boolean selected = mTv7.isSelected();
                mTv7.setSelected(!selected);
                if (selected) {
                    mSelectedDayList.remove("周日");
                } else {
                    mSelectedDayList.add("周日");
                }
            }
            break;
        }
        // Runs after every day toggle so the tip matches the new list.
        setTips();
    }

    private String getSelectedDayString() {
        // Builds the day string that confirmation hands to the listener.
        return FrequencyFormatter.formatSelectedDays(mSelectedDayList);
    }

    private void setTips() {

        // The start date in the tip is the current time whenever the tip is rebuilt.
        String beginText = DateUtils.formatDate(System.currentTimeMillis());
        String everyDayText = FrequencyFormatter.formatRepeatDescription(mSelectedDayList);

        mTvTips.setText("由" + beginText + "开始，" + everyDayText);
    }

    public void setCurrentSelectedDay(ArrayList<String> currentSelectedDay) {
        // Null or empty input clears the list and the tip. The day views are all deselected.
        if (currentSelectedDay == null || currentSelectedDay.size() == 0) {
            mSelectedDayList.clear();
            mTv1.setSelected(false);
            mTv2.setSelected(false);
            mTv3.setSelected(false);
            mTv4.setSelected(false);
            mTv5.setSelected(false);
            mTv6.setSelected(false);
            mTv7.setSelected(false);
            setTips();
            return;
        }

        // Copies the input into the existing list instead of keeping the caller's list, so later
        // taps leave the caller's list unchanged; duplicates in the input are kept.
        mSelectedDayList.clear();
        mSelectedDayList.addAll(currentSelectedDay);

        // A view is selected when its day name is in the list; names matching none of the seven
        // stay in the list but select no view.
        mTv1.setSelected(mSelectedDayList.contains("周一"));
        mTv2.setSelected(mSelectedDayList.contains("周二"));
        mTv3.setSelected(mSelectedDayList.contains("周三"));
        mTv4.setSelected(mSelectedDayList.contains("周四"));
        mTv5.setSelected(mSelectedDayList.contains("周五"));
        mTv6.setSelected(mSelectedDayList.contains("周六"));
        mTv7.setSelected(mSelectedDayList.contains("周日"));

        setTips();
    }


    /**
     * Package-private and null until setOnDaySelectedListener is called.
     */
    OnDaySelectedListener mOnDaySelectedListener;

    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        mOnDaySelectedListener = onDaySelectedListener;
    }

    public interface OnDaySelectedListener {
        /**
         * dayText is the formatted string and selectedDayText is the dialog's own list of chosen
         * day names.
         */
        void onDaySelected(String dayText, List<String> selectedDayText);
    }
}
