/*
 * A tappable row for one exam category that shows the category name and the chosen daily study
 * length, and opens a wheel dialog to change it. When built with a CSProCategoryViewBean, the row
 * is filled from that bean. Selecting a wheel entry updates the label and reports the category id
 * and the selected index, which equals the hours, to the registered listener.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.CSProCategoryViewBean;

import java.util.ArrayList;
import java.util.List;

public class CSProStudyScheduleCategoryView extends RelativeLayout {

    /**
     * Label for a length of zero, and entry 0 of the wheel list.
     */
    public static final String NOT_PREPARE_FOR = "暂不备考";

    @BindView(R.id.tv_category_name)
    TextView mTvCategoryName;
    @BindView(R.id.iv_line)
    ImageView mIvLine;
    @BindView(R.id.tv_daily_study_length)
    TextView mTvDailyStudyLength;

    OnCategoryStudyLengthSelectListener mOnCategoryStudyLengthSelectListener;

    private WheelViewSelectDataDialog mCsProSetDailyStudyLengthDialog;

    /**
     * Set before initView runs in the bean constructor, so the row gets filled. The XML
     * constructors leave it null, and the row keeps its layout text.
     */
    CSProCategoryViewBean csProCategoryViewBean;

    public CSProStudyScheduleCategoryView(Context context, CSProCategoryViewBean csProCategoryViewBean) {
        super(context, null);
        this.csProCategoryViewBean = csProCategoryViewBean;
        initView(context);
    }

    public CSProStudyScheduleCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CSProStudyScheduleCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_study_schedule_choose_categroy, this);
        ButterKnife.bind(this);
        if (csProCategoryViewBean != null) {
            mTvCategoryName.setText(csProCategoryViewBean.getCategoryName());
            setStudyDailyLength(csProCategoryViewBean.getDailyStudyLength());
            if (csProCategoryViewBean.isShowDivider()) {
                mIvLine.setVisibility(VISIBLE);
            } else {
                mIvLine.setVisibility(INVISIBLE);
            }
        }

        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is created lazily on the first tap and then reused, so its starting
                // position is computed only once. Later taps show whatever the wheel last held.
                if (null == mCsProSetDailyStudyLengthDialog) {
                    List<String> studyLengthList = new ArrayList<>();
                    studyLengthList.add(NOT_PREPARE_FOR);

                    // Entries 1 to 8 follow the not-preparing entry, so a list index is also the
                    // number of hours: index 3 is 3小时.
                    for (int i = 1; i < 9; i++) {
                        studyLengthList.add(i + "小时");
                    }

                    mCsProSetDailyStudyLengthDialog = new WheelViewSelectDataDialog<>(getContext(), studyLengthList);
                    mCsProSetDailyStudyLengthDialog.setOnSelectDataListener(new WheelViewSelectDataDialog.OnSelecteDataListener() {
                        @Override
                        public void onSelectDataIndex(int pos) {
                            setStudyDailyLength(pos);
                            if (mOnCategoryStudyLengthSelectListener != null) {
                                // Without a bean, the category id sent is 0.
                                mOnCategoryStudyLengthSelectListener.onCategoryStudyLengthSelect(csProCategoryViewBean != null ? csProCategoryViewBean.getCategoryId() : 0, pos);
                            }
                        }
                    });

                    // Matches the current label against the list to preselect it. When the label
                    // is not found, as with layout default text, it falls back to the first entry.
                    int currentPos = studyLengthList.indexOf(mTvDailyStudyLength.getText().toString());
                    if (currentPos == -1) {
                        currentPos = 0;
                    }
                    mCsProSetDailyStudyLengthDialog.setCurrentItem(currentPos);
                }
                mCsProSetDailyStudyLengthDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setStudyDailyLength(int studyLength) {
        // Zero shows the not-preparing label in one color; any other value shows that number with
        // the hour suffix in a second color.
        if (studyLength == 0) {
            mTvDailyStudyLength.setText(NOT_PREPARE_FOR);
            mTvDailyStudyLength.setTextColor(Color.parseColor("#9598A2"));
        } else {
            mTvDailyStudyLength.setText(studyLength + "小时");
            mTvDailyStudyLength.setTextColor(Color.parseColor("#2A2C34"));
        }
    }

    public void setCheckAble(boolean checkAble) {
        // A disabled view does not perform its click, so the dialog cannot be opened.
        setEnabled(checkAble);
    }

    public void setOnCategorySelectListener(OnCategoryStudyLengthSelectListener l) {
        mOnCategoryStudyLengthSelectListener = l;
    }

    public interface OnCategoryStudyLengthSelectListener {
        void onCategoryStudyLengthSelect(Integer categoryId, int studyLength);
    }


}
