/*
 * A full-window guide dialog that draws a one-pixel vertical line between a dot and a content
 * block. After show(), a handler message triggers a recomputation of the line's size and margins
 * from the laid-out bounds of the dot and the content block. A click anywhere on the root view
 * goes through dismissIfAllowed, so a DismissInterceptor can keep the dialog open.
 */
package com.zaltenex.ghost.widget.guide;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.widget.GuideDot;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

/**
 * Show a guide dialog to guide view with a dot and a line to the guide content.
 * <p>
 *     {@link DismissInterceptor} to control dismiss.
 * </p>
 */
public class TargetGuideDialog extends GuideDialog implements View.OnClickListener {

    private GuideDot dot;
    private View line;
    private View layout;
    /**
     * Holds this dialog only weakly, so a pending message does not keep the dialog alive.
     */
    private LinePositionHandler handler = new LinePositionHandler(this);

    public TargetGuideDialog(Context context) {
        super(context, R.style.lc_portrait_guide_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.lc_dlg_guide, null, false);
        setContentView(rootView);
        rootView.setClickable(true);
        rootView.setOnClickListener(this);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);

        dot = (GuideDot) findViewById(R.id.lc_dlg_guide_dot);
        line = findViewById(R.id.lc_dlg_guide_line);
        layout = findViewById(R.id.lc_dlg_guide_layout);
        TextView contentView = (TextView) findViewById(R.id.lc_dlg_guide_content);
        // 根据对话框画的小圆的直径
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.lc_guide_dialog_circle_diameter);
    }

    /**
     * 更新画线位置
     */
    private void updateLinePosition() {
        // The line runs through the dot's horizontal center. The line's params are cast to
        // RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
        int dotX = dot.getLeft() + dot.getWidth() / 2;
        // This computes the gap between the two views. Example: dot at top 100 with height 20,
        // layout at top 300 with height 200. Then lineTop = 100 + 20 = 120, lineBottom = 500 - 200
        // = 300, and the height is 180.
        int lineTop = Math.min(dot.getTop(), layout.getTop()) + (
                (dot.getTop() < layout.getTop()) ? dot.getHeight() : layout.getHeight());
        int lineBottom = Math.max(dot.getBottom(), layout.getBottom()) - (
                (dot.getBottom() < layout.getBottom()) ? layout.getHeight() : dot.getHeight());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) line
                .getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = lineBottom - lineTop;
        layoutParams.topMargin = lineTop;
        layoutParams.leftMargin = dotX;
        line.setLayoutParams(layoutParams);
    }

    /**
     * Until show dialog we start draw line position.
     */
    @Override
    public void show() {
        super.show();
        // View bounds only hold values after layout, so the update is posted through the handler
        // with a 2 ms delay instead of running inside show(). The message code 100 is not checked.
        handler.sendEmptyMessageDelayed(100, 2);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        dismissIfAllowed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Used to update the position of the line
     * Hold weak dialog reference.
     */
    private static class LinePositionHandler extends Handler {

        private WeakReference<TargetGuideDialog> dialogRef;

        public LinePositionHandler(TargetGuideDialog dialog) {
            super();
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the update if the dialog has been collected or is no longer showing.
            super.handleMessage(msg);
            TargetGuideDialog dialog = dialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.updateLinePosition();
            }
        }
    }

}
