/*
 * Shows a full-screen guide overlay: a dot placed by its centre, a text block placed by margins,
 * and a one-pixel vertical line joining them. Callers set the content and positions before show().
 * After show, a handler message reaches the dialog through a weak reference, reads the laid-out
 * views and sizes the line. Any tap on the root view asks the inherited interceptor before
 * dismissing.
 */
package com.zaltenex.ghost.widget.d;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.widget.GuideDot;

import java.lang.ref.WeakReference;

public class GuideDialog extends DismissInterceptDialog implements View.OnClickListener {
    private GuideDot guideDot;
    private View guideLine;
    private View guideLayout;
    private TextView contentText;

    private int circleDiameter;

    /**
     * The handler holds the dialog only weakly, so a pending delayed message does not keep a
     * closed dialog reachable.
     */
    private GuideHandler handler = new GuideHandler(this);

    public GuideDialog(Context context) {
        super(context, R.style.lc_portrait_guide_dialog);

        View root = LayoutInflater.from(context).inflate(R.layout.lc_dlg_guide, null, false);
        setContentView(root);
        // Making the root clickable lets taps anywhere on the overlay reach onClick, which goes
        // through dismissIfAllowed.
        root.setClickable(true);
        root.setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        guideDot = (GuideDot) findViewById(R.id.lc_dlg_guide_dot);
        guideLine = findViewById(R.id.lc_dlg_guide_line);
        guideLayout = findViewById(R.id.lc_dlg_guide_layout);
        contentText = (TextView) findViewById(R.id.lc_dlg_guide_content);

        Resources res = context.getResources();
        circleDiameter = res.getDimensionPixelOffset(R.dimen.lc_guide_dialog_circle_diameter);
    }

    public void setContent(String content) {
        // The content is parsed as HTML, so markup is rendered as styled text rather than shown
        // literally.
        contentText.setText(Html.fromHtml(content), TextView.BufferType.SPANNABLE);
    }

    public void setLayoutMargins(int topMargin, int leftMargin, int rightMargin) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) guideLayout.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        guideLayout.setLayoutParams(layoutParams);
    }

    public void setDotCenter(int x, int y) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) guideDot.getLayoutParams();
        // Converts a centre point to top-left margins: with a 40px diameter, centre (100, 200)
        // gives left 80 and top 180.
        params.leftMargin = x - (circleDiameter / 2);
        params.topMargin = y - (circleDiameter / 2);
        guideDot.setLayoutParams(params);
    }

    @Override
    public void show() {
        super.show();
        // Lay out the guide line once the views have been placed
        handler.sendEmptyMessageDelayed(100, 2);
    }

    private void updateGuideLine() {
        // The line sits at the dot's horizontal centre, e.g. a dot at left 80 and width 40 gives
        // 100.
        int leftMargin = guideDot.getLeft() + guideDot.getWidth() / 2;

        // The line spans the gap between guideDot and guideLayout
        int topMargin = Math.min(guideDot.getTop(), guideLayout.getTop());
        // The line starts at the bottom of whichever view is higher: a dot at top 180 with height
        // 40, above a layout at top 300, gives 220.
        if (guideDot.getTop() < guideLayout.getTop()) {
            topMargin += guideDot.getHeight();
        } else {
            topMargin += guideLayout.getHeight();
        }
        int bottomMargin = Math.max(guideDot.getBottom(), guideLayout.getBottom());
        // The line ends at the top of the lower view: a layout with bottom 400 and height 100
        // gives 300, so the height is 300 - 220 = 80.
        if (guideDot.getBottom() < guideLayout.getBottom()) {
            bottomMargin -= guideLayout.getHeight();
        } else {
            bottomMargin -= guideDot.getHeight();
        }

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) guideLine.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = bottomMargin - topMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        guideLine.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        dismissIfAllowed();
    }

    private static class GuideHandler extends Handler {
        private WeakReference<GuideDialog> dialogRef;

        public GuideHandler(GuideDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GuideDialog dialog = dialogRef.get();
            // Skips the update if the dialog was collected or already closed before the delayed
            // message arrived.
            if (dialog != null && dialog.isShowing()) {
                dialog.updateGuideLine();
            }
        }
    }
}
