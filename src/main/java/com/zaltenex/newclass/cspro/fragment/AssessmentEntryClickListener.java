/*
 * Handles a tap on the home fragment's assessment entry: scrolls the fragment to the top, closes
 * the tip popup, opens either the admission assessment or the evaluation center depending on the
 * fragment's evaluate status, then reports the click to analytics.
 */
package com.zaltenex.newclass.cspro.fragment;

import android.view.View;

import com.zaltenex.newclass.cspro.activity.CSProAdmissionAssessmentActivity;
import com.zaltenex.newclass.cspro.activity.CSProEvaluateCenterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.EvaluateStatus;
import com.umeng.pro.EvaluateType;
import com.yy.android.educommon.widget.PopupController;

class AssessmentEntryClickListener implements View.OnClickListener {

    final CSProHomeFragment fragment;

    final PopupController tipPopup;

    AssessmentEntryClickListener(CSProHomeFragment fragment, PopupController tipPopup) {
        this.fragment = fragment;
        this.tipPopup = tipPopup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.mScrollView.scrollTo(0, 0);
        tipPopup.dismissPopup();
        // Only the basic-not-complete status opens the admission assessment with the basic type;
        // any other value goes to the evaluation center.
        if (EvaluateStatus.STATUS_BASIC_NO_COMPLETE == fragment.evaluateStatus) {
            // 跳转到入学测评
            CSProAdmissionAssessmentActivity.start(fragment.getActivity(),
                    fragment.goodsId, EvaluateType.TYPE_BASIC, false, true);
        } else {
            // 跳转到测评中心
            CSProEvaluateCenterActivity.start(fragment.getActivity(), fragment.goodsId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
