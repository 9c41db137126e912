/*
 * Forwards CommonVideoController hooks to an optional TimeKeeper bound to the inherited video
 * view. Showing the controls calls completed and setType, a seek preview resumes the keeper, a
 * time change resets its start to the new progress, finishing pauses it and destroy releases it.
 * Every hook does nothing until setTimeKeeper is called.
 */
package com.zaltenex.newclass.video;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.caidao.TimeKeeper;

public class TimeKeeperMediaController extends CommonVideoController {

    private TimeKeeper timeKeeper;

    public TimeKeeperMediaController(Context context) {
        this(context, null);
    }

    @Override
    public void onControlsShown() {
        if (timeKeeper != null) {
            timeKeeper.completed();
            timeKeeper.setType(1);
        }
    }
    @Override
    public void onSeekPreview(long progress) {
        if (timeKeeper != null) {
            timeKeeper.resume();
        }
    }

    @Override
    public void onTimeChanged(long progress) {
        if (timeKeeper != null){
            timeKeeper.resetStartTime(progress);
        }
    }

    public TimeKeeper getTimeKeeper() {
        return timeKeeper;
    }

    @Override
    public void onFinish2(){
        if (timeKeeper != null) {
            timeKeeper.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeKeeper != null) {
            timeKeeper.onDestroy();
        }
    }

    public void setTimeKeeper(TimeKeeper timeKeeper){
        // A null argument throws NullPointerException here, because the keeper is used right away.
        this.timeKeeper = timeKeeper;
        this.timeKeeper.setVideoView(videoView);
    }

    public TimeKeeperMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
