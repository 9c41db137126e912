/*
 * Plays the explanation video of a homework question on top of the VideoItemView player. Until the
 * user taps play, a placeholder with the video name and a play button covers the player and the
 * media controller stays hidden. The tap builds a play-list item from the HomeworkVideo and starts
 * playback. initViewSize sizes the view to a 16:9 box whose width is the screen width minus the
 * LinearLayout margins. setViewSize restores those margins for the inline size and drops them when
 * the height is MATCH_PARENT. setHomeworkVideo may run before or after initViews; the name is
 * shown in both orders.
 */
package com.zaltenex.newclass.studycenter.homework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BasePlayListItem;
import base.VideoDefinition;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Homework;
import com.zaltenex.newclass.video.VideoItemView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QuestionAnalyzeVideoView extends VideoItemView {

    private RelativeLayout mVideoDefaultView;
    private ImageView mVideoPlayBtn;
    private TextView mVideoNameText;
    /**
     * Video to play; it is null until setHomeworkVideo runs, and while it is null the play button
     * only reports the click to SensorsData.
     */
    private Homework.HomeworkVideo mHomeworkVideo;

    /**
     * Margins captured from the LinearLayout params in initViewSize so setViewSize can restore
     * them after a full-height layout has zeroed them; under any other parent they stay 0.
     */
    private int marginLeft, marginRight;

    public QuestionAnalyzeVideoView(@NonNull Context context) {
        super(context);
    }

    public QuestionAnalyzeVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionAnalyzeVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViewSize() {
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            int screenWidth = DensityUtils.getScreenWidth(getContext());
            int leftMargin = params.leftMargin;
            int rightMargin = params.rightMargin;
            videoWidth = screenWidth - leftMargin - rightMargin;
            marginLeft = leftMargin;
            marginRight = rightMargin;
        } else {
            videoWidth = DensityUtils.getScreenWidth(getContext());
        }
        // Example: a 1080 px screen with 30 px margins on each side gives a width of 1020 and a
        // height of 1020*9/16 = 573 after integer division.
        videoHeight = videoWidth * 9 / 16;
        // The width is passed as MATCH_PARENT, not videoWidth, so the parent's margins set the
        // width and only the height is fixed.
        setViewSize(this, FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The controller is hidden so that only the placeholder shows until playback starts.
        mMediaController.setVisibility(View.GONE);

        mVideoDefaultView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_question_analyze_video_default, null);
        mVideoNameText = mVideoDefaultView.findViewById(R.id.video_name);
        mVideoPlayBtn = mVideoDefaultView.findViewById(R.id.btn_video_play_icon);
        mVideoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mHomeworkVideo != null) {
                    BasePlayListItem basePlayListItem = new BasePlayListItem();
                    basePlayListItem.addSupportVideoDefinition(new VideoDefinition(3, mHomeworkVideo.url));
                    basePlayListItem.setName(mHomeworkVideo.name);

                    // The placeholder is swapped for the controller before startPlay, so the
                    // controls are visible once playback begins.
                    mVideoDefaultView.setVisibility(View.GONE);
                    mMediaController.setVisibility(View.VISIBLE);
                    startPlay(basePlayListItem);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mVideoDefaultView, params);

        // Covers the case where setHomeworkVideo ran before initViews had created the name view.
        if (mHomeworkVideo != null) {
            mVideoNameText.setText(mHomeworkVideo.name);
        }
    }

    @Override
    protected void screenToHorizontal() {
        super.screenToHorizontal();
    }

    @Override
    protected void screenToVertical() {
        super.screenToVertical();
    }

    public void setHomeworkVideo(Homework.HomeworkVideo homeworkVideo) {
        mHomeworkVideo = homeworkVideo;
        // The null check covers calls that arrive before initViews; homeworkVideo itself must not
        // be null, because its name is read.
        if (mVideoNameText != null) {
            mVideoNameText.setText(homeworkVideo.name);
        }
    }

    @Override
    protected void setViewSize(View targetView, int width, int height) {
        if (targetView == null) return;

        // Margins are only managed when the view sits in a LinearLayout; other parents get size only.
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        if (!(lp instanceof LinearLayout.LayoutParams)) {
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                targetView.setLayoutParams(lp);
            }
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
        // full-height (landscape) drops the side margins, otherwise restore them
        if (height == FrameLayout.LayoutParams.MATCH_PARENT) {
            params.leftMargin = 0;
            params.rightMargin = 0;
        } else {
            params.leftMargin = marginLeft;
            params.rightMargin = marginRight;
        }
        // Width and height are set after the margins, so a single setLayoutParams call applies all
        // of them.
        params.height = height;
        params.width = width;
        targetView.setLayoutParams(params);
    }
}
