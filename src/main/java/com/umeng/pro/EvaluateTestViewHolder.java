/*
 * Binds one assessment record to a name and a status label, and turns a click into either a report
 * request or a start request for the listener. The record bound last is kept in a field, so the
 * click handler, set once in the constructor, acts on whatever item the holder shows now. Raw type
 * numbers are matched to EvaluateType by value both for the name and for the click.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProEvaluateRecordBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * One assessment: a finished one opens its report, any other one starts the assessment.
 */
public class EvaluateTestViewHolder extends BaseItemViewHolder<EvaluateRecordItem> {

    public interface OnEvaluateTestClickListener {
        void onStartEvaluate(EvaluateType evaluateType);

        void onShowReport(EvaluateType evaluateType, String userAnswerId);
    }

    private final TextView nameView;
    private final TextView statusView;
    /**
     * Set by bindData and read on click; null until the first bind.
     */
    private CSProEvaluateRecordBean record;

    public EvaluateTestViewHolder(View itemView, final OnEvaluateTestClickListener listener) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        statusView = itemView.findViewById(R.id.tv_status);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A missing record or a type number with no matching EvaluateType gives null here,
                // and the click then reaches only the tracking call.
                EvaluateType evaluateType = record != null ? typeOf(record.getType()) : null;
                if (listener != null && evaluateType != null) {
                    // Completion picks the branch just as it picks the status text in bindData, so
                    // 查看报告 opens the report and 开始测评 starts the assessment.
                    if (record.isEvalateComplete()) {
                        listener.onShowReport(evaluateType, record.getUserAnswerId());
                    } else {
                        listener.onStartEvaluate(evaluateType);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindData(Context context, EvaluateRecordItem data, int position) {
        record = data.record;
        if (record == null) {
            return;
        }
        nameView.setText(nameOf(typeOf(record.getType())));
        statusView.setText(record.isEvalateComplete() ? "查看报告" : "开始测评");
    }

    /**
     * Linear search over the enum values: 3 returns TYPE_STUDY_PREFERENCE, while 7 matches nothing
     * and returns null.
     */
    private static EvaluateType typeOf(int value) {
        for (EvaluateType type : EvaluateType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    private static String nameOf(EvaluateType type) {
        // A null type, from an unmatched number, reaches setText as null and leaves the name text
        // empty.
        if (type == null) {
            return null;
        }
        switch (type) {
            case TYPE_BASIC:
                return "基础测评";
            case TYPE_BASIC_SUBJCET:
                return "学科基础测试";
            case TYPE_STUDY_PREFERENCE:
                return "学习偏好测试";
            // TYPE_STUDY_STYLE takes this default branch, as would any other constant not listed
            // above.
            default:
                return "学习风格测试";
        }
    }
}
