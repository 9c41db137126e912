/*
 * Shows one FAQ answer's audio clip as a play/pause button, a duration label and a read-only
 * progress bar. It mirrors playback state from a shared AudioController through the
 * PlaybackListener callbacks. The caller must supply the audio, the controller and the track
 * metadata through the three setters before the button is tapped. A tap either toggles the track
 * already loaded in the controller or asks the controller to prepare this view's track, and the
 * callbacks only swap the button icon and move the bar.
 */
package com.zaltenex.newclass.faq.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestionContent;
import com.lorlanex.android.platform.utils.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.AudioController;
import com.umeng.pro.PlaybackListener;
import com.umeng.pro.AudioTrack;
import com.umeng.pro.FaqAudioViewBinding;

public class FAQAudioView extends LinearLayout implements PlaybackListener {
    private FaqAudioViewBinding binding;

    private FAQQuestionContent.FAQAudio audio;
    private AudioController audioPlayerManager;
    private AudioTrack metaData;


    public FAQAudioView(Context context) {
        this(context, null);
    }

    public FAQAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FAQAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Inflates the binding with this view as parent, so the button, bar and duration label
        // become children of this LinearLayout.
        binding = FaqAudioViewBinding.inflate(LayoutInflater.from(context), this);

        binding.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no controller set, a tap does nothing but the analytics tracking below.
                if (audioPlayerManager != null) {
                    AudioTrack currentTrack = audioPlayerManager.getCurrentItem();
                    // The controller is shared, so its current item may belong to another view;
                    // only when it equals this view's metadata is the tap a play/pause toggle.
                    if (currentTrack != null && currentTrack.equals(metaData)) {
                        if (audioPlayerManager.isPlaying()) {
                            audioPlayerManager.pause();
                        } else {
                            audioPlayerManager.play();
                        }
                    } else {
                        // Loading a different track registers this view for the callbacks below;
                        // audio must already be set here, since getUrl is called on it.
                        audioPlayerManager.prepare(metaData, FAQAudioView.this, audio.getUrl());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // the progress bar only shows playback progress and ignores touches
        binding.seekBar.setOnTouchListener((v, event) -> true);
    }

    public void setAudio(FAQQuestionContent.FAQAudio audio) {
        this.audio = audio;
        // The duration is in seconds; multiplying by 1000L gives long milliseconds, e.g. 75
        // becomes 75000 before formatting.
        binding.durationView.setText(TimeUtils.formatDuration(audio.getDuration() * 1000L));
    }


    public void setAudioPlayerManager(AudioController audioPlayerManager) {
        this.audioPlayerManager = audioPlayerManager;
    }

    public void setMetaData(AudioTrack metaData) {
        this.metaData = metaData;
    }

    @Override
    public void onStop() {
        binding.playView.setImageResource(R.mipmap.faq_ic_audio_play);
        binding.seekBar.setProgress(0);
    }

    @Override
    public void onStart() {
        binding.playView.setImageResource(R.mipmap.faq_ic_audio_pause);
    }

    @Override
    public void onFinish() {
        binding.playView.setImageResource(R.mipmap.faq_ic_audio_play);
        binding.seekBar.setProgress(0);
    }

    @Override
    public void onPause() {
        binding.playView.setImageResource(R.mipmap.faq_ic_audio_play);
    }

    @Override
    public void onProgress(long position, long duration) {
        // The max is reset on every tick so the bar follows the reported duration; e.g. position
        // 30000 of duration 75000 fills 40% of the bar.
        binding.seekBar.setMax((int) duration);
        binding.seekBar.setProgress((int) position);
    }
}
