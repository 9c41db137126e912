/*
 * Renders one study-plan task row: an icon chosen by object and resource type, the task name, and
 * a status label whose text, color and visibility follow the task's past, today or future state.
 * bindData stores the bean and its plan-detail id. The status label's click handler later reads
 * both, along with a listener the owner must put in the view's tag, to report that a future task
 * not yet added to today was picked.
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

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.zaltenex.newclass.cspro.adapter.CSProStudyPlanDetailAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CSProStudyPlanDetailView extends RelativeLayout {
    ImageView mIvType;
    TextView mTvTaskName;
    TextView mTvStudyStatus;

    /**
     * Last bean passed to bindData. The click handler and getStudyPlanDetail read it, and a null
     * argument to bindData leaves it unchanged.
     */
    private CSProStudyPlanDetailRes.StudyPlanDetail mStudyPlanDetail;
    /**
     * Copied from the bean at bind time and handed to onPlanSelected when the status label is
     * clicked.
     */
    private long mPlanDetailId;

    public CSProStudyPlanDetailView(Context context) {
        this(context, null);
    }

    public CSProStudyPlanDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSProStudyPlanDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the row layout to this view so the findViewById lookups in initView can
        // resolve.
        LayoutInflater.from(context).inflate(R.layout.layout_adapter_cspro_study_plan_detail, this, true);
        initView();
    }


    private void initView() {
        mIvType = (ImageView) findViewById(R.id.iv_type);
        mTvTaskName = (TextView) findViewById(R.id.tv_task_name);
        mTvStudyStatus = (TextView) findViewById(R.id.tv_study_status);
        mTvStudyStatus.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The item-click listener travels in the view's tag rather than in a field, so the
                // adapter must call setTag with an OnStudyPlanItemClickListener before clicks do
                // anything.
                Object tag = getTag();
                if (tag != null && tag instanceof CSProStudyPlanDetailAdapter.OnStudyPlanItemClickListener) {
                    if (mStudyPlanDetail != null) {
                        // Only a future task not already added to today is selectable. For
                        // example, a future task with isAddToToDay true shows its added label, and
                        // clicks on it are ignored.
                        if (!mStudyPlanDetail.isAddToToDay() && mStudyPlanDetail.isFuture()) {
                            CSProStudyPlanDetailAdapter.OnStudyPlanItemClickListener onStudyPlanItemClickListener =
                                    (CSProStudyPlanDetailAdapter.OnStudyPlanItemClickListener)tag;
                            onStudyPlanItemClickListener.onPlanSelected(mPlanDetailId);
                        }
                    }
                }
                // Reported on every click, including clicks that never reach the listener.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bindData(int position, CSProStudyPlanDetailRes.StudyPlanDetail bean) {
        if (bean == null) {
            return;
        }
        mStudyPlanDetail = bean;
        mPlanDetailId = bean.getPlanDetailId();
        // Object type 2 wins over resource type: such an item shows the paper icon whatever its
        // resource type. Otherwise resource type 1 gets the video icon and any other value gets
        // the material icon.
        if (bean.getObjType() == 2) {
            mIvType.setImageResource(R.mipmap.icon_cspro_study_plan_paper);
        } else {
            if (bean.getResourceType() == 1) {
                mIvType.setImageResource(R.mipmap.icon_cspro_study_plan_kg_video);
            } else {
                mIvType.setImageResource(R.mipmap.icon_cspro_study_plan_kg_material);
            }
        }

        mTvTaskName.setText(bean.getObjName());

        // There are three states. Past tasks hide the label, and tasks neither past nor future
        // show completed or not-completed text. Future tasks show either the added text or the
        // add-to-today prompt in its own color, and only that prompt state is acted on by the
        // click handler.
        if (!bean.isFuture()) {
            if (bean.isPast()) {
                mTvStudyStatus.setVisibility(View.GONE);
            } else {
                mTvStudyStatus.setVisibility(View.VISIBLE);
                mTvStudyStatus.setTextColor(Color.parseColor("#9598A2"));
                if (bean.isComplete()) {
                    mTvStudyStatus.setText("已学完");
                } else {
                    mTvStudyStatus.setText("未学完");
                }
            }
        } else {
            mTvStudyStatus.setVisibility(View.VISIBLE);
            if (bean.isAddToToDay()) {
                mTvStudyStatus.setTextColor(Color.parseColor("#9598A2"));
                mTvStudyStatus.setText("已添加");
            } else {
                mTvStudyStatus.setTextColor(Color.parseColor("#4DA0FF"));
                mTvStudyStatus.setText("添加到今日");
            }
        }
    }

    public CSProStudyPlanDetailRes.StudyPlanDetail getStudyPlanDetail() {
        return mStudyPlanDetail;
    }
}
