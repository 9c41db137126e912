/*
 * Microphone button image that switches between a static on icon, an off icon and a live volume
 * drawable. showVolume creates the VolumeDrawable the first time it is needed and installs it, and
 * setVolume only has an effect while that drawable exists. showMicOff and hideVolume switch back
 * to a static icon and stop and drop the drawable, so the next showVolume builds a fresh one.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltenex.ghost.widget.VolumeDrawable;
import com.zaltenex.liveclass.LiveClassResources.DrawableRes;

public class MicView extends ImageView {

    private VolumeDrawable volumeDrawable;

    public MicView(Context context) {
        super(context);
        initView();
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setImageResource(DrawableRes.lc_btn_on_mic);
    }

    public void showVolume() {
        if (volumeDrawable == null) {
            volumeDrawable = new VolumeDrawable(getContext(), DrawableRes.lc_btn_on_mic);
        }
        setImageDrawable(volumeDrawable);
    }

    public void showMicOff() {
        setImageResource(DrawableRes.lc_btn_off_mic);
        releaseVolumeDrawable();
    }

    public void hideVolume() {
        setImageResource(DrawableRes.lc_btn_on_mic);
        releaseVolumeDrawable();
    }

    public void setVolume(int volume) {
        if (volumeDrawable != null) {
            // The volume is multiplied by 100 to give the level; for example, volume 37 gives
            // level 3700 and volume 100 gives Drawable's maximum level of 10000. Calls made before
            // showVolume or after a release are ignored.
            volumeDrawable.setLevel(volume*100);
        }
    }

    private void releaseVolumeDrawable() {
        if (volumeDrawable != null) {
            volumeDrawable.stop();
            volumeDrawable = null;
        }
    }

}
