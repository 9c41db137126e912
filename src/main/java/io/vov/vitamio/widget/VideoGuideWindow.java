/*
 * Guide popup built on GuideWindow from a fixed layout, with a try button that closes it and two
 * headline texts drawn bold whose last two characters are coloured. show() puts it in the centre
 * of a parent view, but only when that parent is attached to a window.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlanex.android.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoGuideWindow extends GuideWindow {
    private TextView leftText, rightText;
    /**
     * Initialized after GuideWindow's constructor returns, so getContentView() already gives the
     * inflated layout.
     */
    private Button okButton = (Button) getContentView().findViewById(R.id.try_button);

    public VideoGuideWindow(Context context) {
        super(context, R.layout.layout_video_guide_window);
        okButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Taps elsewhere on the content are also dismissed, by the listener GuideWindow
                // installs.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        leftText = (TextView) getContentView().findViewById(R.id.left_text);
        //设置字体为粗体
        leftText.getPaint().setFakeBoldText(true);
        rightText = (TextView) getContentView().findViewById(R.id.right_text);
        rightText.getPaint().setFakeBoldText(true);

        // Colours the last two characters of the layout's text; the text needs at least two
        // characters, or the start index goes negative and setSpan throws.
        Spannable span1 = new SpannableString(leftText.getText());
        span1.setSpan(new ForegroundColorSpan(Color.parseColor("#19b8f2")), span1.length() - 2, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftText.setText(span1);
        Spannable span2 = new SpannableString(rightText.getText());
        span2.setSpan(new ForegroundColorSpan(Color.parseColor("#19b8f2")), span2.length() - 2, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightText.setText(span2);
    }

    public void show(View mParentView) {
        // A view with no window token is not attached, and showAtLocation needs one, so the call
        // returns quietly.
        if (mParentView == null || mParentView.getWindowToken() == null) {
            return;
        }
        showAtLocation(mParentView, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
    }
}
