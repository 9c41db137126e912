/*
 * A bottom sheet with delete, report and cancel choices. A bit mask picks which actions appear:
 * bit 1 shows delete and bit 2 shows report. The enabled flag can disable both. The options are
 * fixed by the constructor before onCreate builds the views. A tap on an action calls the optional
 * listener, then dismisses the dialog and reports the click to tracking.
 */
package com.zaltenex.newclass.discover.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.BaseBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DetailOptionListDialog extends BaseBottomDialog {

    private TextView deleteView;
    private TextView reportView;
    private TextView cancelView;

    /**
     * When false, the shown actions are disabled and report shows a fixed alternative label.
     */
    private boolean enabled = true;
    private DetailOptionListener listener;

    /**
     * Bit mask of visible actions. Example: 1 shows delete only, 2 report only, 3 both, 0 only
     * cancel.
     */
    public int options;

    public DetailOptionListDialog(@NonNull Context context) {
        super(context);
        // The one-argument constructor shows delete only and leaves actions enabled.
        this.options = 1;
    }

    public DetailOptionListDialog(@NonNull Context context, int options, boolean enabled) {
        super(context);
        this.options = options;
        this.enabled = enabled;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_detail_option_list_dialog);

        deleteView = findViewById(R.id.text_delete);
        reportView = findViewById(R.id.text_report);

        // Both actions start hidden, and the bit checks below reveal only the requested ones.
        deleteView.setVisibility(View.GONE);
        reportView.setVisibility(View.GONE);

        if ((options & 1) != 0) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setEnabled(enabled);
            deleteView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDelete(v);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if ((options & 2) != 0) {
            reportView.setVisibility(View.VISIBLE);
            reportView.setEnabled(enabled);
            if (!enabled) {
                // The label is changed only for the disabled report action, not for delete.
                reportView.setText("已举报");
            }
            reportView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReport(v);
                }
                // The dialog is dismissed after the listener runs, even when no listener was set.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        cancelView = findViewById(R.id.text_cancel);
        cancelView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Width -1 matches the parent and height -2 wraps the content, so the sheet spans the
        // screen's width.
        getWindow().setLayout(-1, -2);

    }

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown.
     */
    public void setListener(DetailOptionListener listener) {
        this.listener = listener;
    }

    public interface DetailOptionListener {

        void onDelete(View v);

        void onReport(View v);

    }

}
