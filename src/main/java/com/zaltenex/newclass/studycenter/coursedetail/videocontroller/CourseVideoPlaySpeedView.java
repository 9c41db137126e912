/*
 * Playback-speed view for recorded lessons that keeps BaseVideoPlaySpeedView's behaviour and
 * ignores speed index changes.
 */
package com.zaltenex.newclass.studycenter.coursedetail.videocontroller;

import android.content.Context;

import com.zaltenex.newclass.video.BaseVideoPlaySpeedView;

/**
 * 录播课播放倍速交互视图
 */
public class CourseVideoPlaySpeedView extends BaseVideoPlaySpeedView {

    public CourseVideoPlaySpeedView(Context context) {
        super(context);
    }

    @Override
    protected void onSpeedIndexChanged(int newIndex) {
        // no-op
    }
}
