/*
 * Shows the complaint entry of an FAQ question detail and passes taps to the listener until the
 * question is marked as complained. bind sets the flag and the label together, and the click
 * handler reads that flag.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestionDetailInfo;
import com.zaltenex.newclass.faq.adapter.FAQDetailListAdapter;
import com.lorlanex.android.platform.widgets.SectionViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

public class ComplaintViewHolder extends SectionViewHolder {
    public TextView complaintStatus;

    private boolean complained;

    public ComplaintViewHolder(@NonNull View itemView, FAQDetailListAdapter.DetailActionListener listener) {
        super(itemView);
        complaintStatus = (TextView) itemView.findViewById(R.id.text_complaint_status);

        itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Taps are ignored once the question is complained, and a null listener is
                // tolerated; the click is reported to SensorsData in every case.
                if (!complained && listener != null) {
                    listener.onComplaintClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bind(@NotNull Object data) {
        // Any other data type leaves the flag and label from the previous bind unchanged. Only
        // is_complained equal to 1 counts, and the arrow drawable shows only while a complaint is
        // still possible.
        if (data instanceof FAQQuestionDetailInfo) {
            complained = ((FAQQuestionDetailInfo) data).is_complained == 1;
            if(complained) {
                complaintStatus.setText("已投诉");
                complaintStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                complaintStatus.setText("我要投诉");
                complaintStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_complaint, 0);
            }
        }
    }
}
