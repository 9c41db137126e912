/*
 * Shows one knowledge item of a study report, either as an icon plus name or, when the item's
 * resource type equals the TypeEmpty sentinel, as an empty placeholder. bindData toggles between
 * the two child layouts so that exactly one of them is visible.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProTodayStudyReportBean;
import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;

public class CSProStudyReportKnowledgeItemView extends RelativeLayout {
    ImageView mIvType;
    TextView mTvTaskName;
    RelativeLayout mRlDataView;
    RelativeLayout mRlEmptyView;

    private CSProStudyPlanDetailRes.StudyPlanDetail mStudyPlanDetail;
    /**
     * Sentinel resource type that marks a placeholder item instead of real content.
     */
    public final static int TypeEmpty = -100;
    /**
     * Last non-null bean bound; returned by getKnowloegeItemBean.
     */
    CSProTodayStudyReportBean.KnowloegeItemBean mKnowloegeItemBean;

    public CSProStudyReportKnowledgeItemView(Context context) {
        this(context, null);
    }

    public CSProStudyReportKnowledgeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSProStudyReportKnowledgeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_adapter_cspro_study_report_item, this, true);
        initView();
    }


    private void initView() {
        mIvType = (ImageView) findViewById(R.id.iv_type);
        mTvTaskName = (TextView) findViewById(R.id.tv_task_name);
        mRlDataView = (RelativeLayout) findViewById(R.id.rl_data_view);
        mRlEmptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);

    }

    public void bindData(int position, CSProTodayStudyReportBean.KnowloegeItemBean bean) {
        // A null bean leaves both layouts and the stored bean as they were.
        if (bean == null) {
            return;
        }
        mKnowloegeItemBean = bean;
        // Both visibilities are set in each branch because the view may be reused for items of
        // different kinds.
        if (TypeEmpty == mKnowloegeItemBean.getResourceType()) {
            mRlDataView.setVisibility(GONE);
            mRlEmptyView.setVisibility(VISIBLE);
        } else {
            mRlDataView.setVisibility(VISIBLE);
            mRlEmptyView.setVisibility(GONE);
            // Resource type 1 gets the video icon; any other non-sentinel value, such as 2, falls
            // back to the material icon.
            if (bean.getResourceType() == 1) {
                mIvType.setImageResource(R.mipmap.icon_cspro_study_plan_kg_video);
            } else {
                mIvType.setImageResource(R.mipmap.icon_cspro_study_plan_kg_material);
            }
            mTvTaskName.setText(bean.getName());
        }



    }

    public CSProTodayStudyReportBean.KnowloegeItemBean getKnowloegeItemBean() {
        return mKnowloegeItemBean;
    }
}
