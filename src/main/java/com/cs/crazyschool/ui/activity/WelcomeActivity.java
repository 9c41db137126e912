/*
 * Plays a bundled welcome video in a loop, pausing and resuming it with the activity. The "right
 * now" button opens MainActivity. The other button opens MainActivity with LoginActivity on top of
 * it. Both finish this screen so it leaves the back stack.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.home.MainActivity;
import com.cs.crazyschool.ui.widget.WelcomeVideoView;

import java.io.File;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.video_view)
    WelcomeVideoView mVideoView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // Restarting the player on completion makes the video loop until the screen is left.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });

        playWelcomeVideo();
    }

    private void playWelcomeVideo() {
        // An android.resource URI built from the package name and a fixed resource id segment,
        // which setVideoURI reads from the app's own resources.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + File.separator + "2131623936");
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback when the activity returns to the foreground after onPause paused it.
        mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when playing, so a stopped or finished video is left alone.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a view that was never bound before stopping playback.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    @OnClick({R.id.welcome_btn_login_or_register, R.id.welcome_btn_right_now})
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.welcome_btn_right_now) { // 立即体验
            MainActivity.start(this);
            finish();
        } else { // 登录或注册
            Intent homeI = new Intent(this, MainActivity.class);
            Intent loginI = new Intent(this, LoginActivity.class);
            // startActivities pushes homeI then loginI, so LoginActivity shows on top and Back
            // returns to MainActivity.
            startActivities(new Intent[]{homeI, loginI});
            finish();
        }
    }
}
