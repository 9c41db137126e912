/*
 * Builds an audio row in code instead of from a layout: it creates the three views, appends them
 * to the parent in the order play button, progress bar, duration, and returns them held together
 * in one object.
 */
package com.umeng.pro;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * Views of an FAQ audio row, added to the given parent: the play button (playView), the progress bar
 * (seekBar) and the duration (durationView).
 */
public final class FaqAudioViewBinding {
    public final SeekBar seekBar;
    public final TextView durationView;
    public final ImageView playView;

    private FaqAudioViewBinding(SeekBar seekBar, TextView durationView, ImageView playView) {
        this.seekBar = seekBar;
        this.durationView = durationView;
        this.playView = playView;
    }

    public static FaqAudioViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // 32dp converted to pixels for the current screen density, used for both width and height
        // of the play button.
        int size = DensityUtils.dip2px(parent.getContext(), 32.0F);
        ImageView playView = new ImageView(parent.getContext());
        playView.setImageResource(R.mipmap.faq_ic_audio_play);
        parent.addView(playView, new LinearLayout.LayoutParams(size, size));

        SeekBar seekBar = new SeekBar(parent.getContext());
        // Width 0 with weight 1 lets the bar take whatever room the button and the duration text
        // leave, which needs the parent to be a LinearLayout laid out horizontally.
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        seekParams.gravity = Gravity.CENTER_VERTICAL;
        parent.addView(seekBar, seekParams);

        TextView durationView = new TextView(parent.getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        parent.addView(durationView, textParams);
        return new FaqAudioViewBinding(seekBar, durationView, playView);
    }
}
