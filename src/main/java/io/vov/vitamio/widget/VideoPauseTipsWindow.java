/*
 * Full-screen popup showing a main tip text and an enter prompt, plus an integer type tag that
 * callers set and read back. The popup itself never acts on the tag.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.TextView;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.player.R;

public class VideoPauseTipsWindow extends CustomPopupWindow {
    private TextView tips_text;
    private TextView enterTipsText;
    /**
     * Defaults to TYPE_ENTER_VIDEO; setType accepts any int without checking it against the three
     * constants.
     */
    private int type = 1;
    public final static int TYPE_ENTER_VIDEO = 1;
    public final static int TYPE_ENTER_HOMEWORK = 2;
    public final static int TYPE_NEXT_VIDEO = 3;

    public VideoPauseTipsWindow(Context context) {
        super(context);
        setContentView(R.layout.layout_window_video_pause_tips);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_background));

        tips_text = (TextView) findViewById(R.id.tips_text);
        enterTipsText = (TextView) findViewById(R.id.tips_text1);

        setWidth(DensityUtils.screenWidth(getContext()));
        setHeight(DensityUtils.screenHeight(getContext()));
        // Outside touches do not close it, and it covers the whole screen anyway.
        setOutsideTouchable(false);
    }

    public void setTipsText(String text) {
        tips_text.setText(text);
    }

    public void setEnterTipsText(String text) {
        enterTipsText.setText(text);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
