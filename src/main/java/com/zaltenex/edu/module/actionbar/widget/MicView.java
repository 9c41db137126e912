/*
 * Microphone button image with a volume display driven by a level drawable.
 */
package com.zaltenex.edu.module.actionbar.widget;

import android.content.Context;
import android.widget.ImageView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.VolumeDrawable;

public class MicView extends ImageView {
    private VolumeDrawable levelDrawable;

    public MicView(Context context) {
        super(context);
        setDefaultImage();
    }

    private void setDefaultImage() {
        setImageResource(R.drawable.lc_btn_on_mic);
    }

    public void setVolume(int level) {
        if (levelDrawable != null) {
            // Level is scaled by 100 into Drawable's 0–10000 range, so level 0–100 covers it
            // fully. For example, 37 becomes 3700. With no drawable, the call is ignored.
            levelDrawable.setLevel(level * 100);
        }
    }
}
