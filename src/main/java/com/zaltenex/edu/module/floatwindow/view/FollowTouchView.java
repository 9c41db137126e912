/*
 * Builds a draggable floating window that plays a live stream and reports taps and close presses
 * to a FloatActionListener. setup places the window at the right edge, 120 dp down, inflates the
 * layout, and wires the player and touch listeners. It then starts LiveAddressTask, which posts a
 * form request off the main thread and returns the parsed address on it. The callback either uses
 * the server path or assembles an rtmp address from room, lesson and day. A main-looper handler
 * replays the stream 4 s after an error (message 100) and resizes the video view 1 s after
 * preparation (message 200).
 */
package com.zaltenex.edu.module.floatwindow.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltenex.edu.R;
import com.zaltenex.edu.common.media.IjkVideoView;
import com.zaltenex.edu.module.floatwindow.FloatWindowDimens;
import com.zaltenex.edu.module.floatwindow.LiveAddressBean;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.HashUtils;
import com.umeng.pro.StringUtils2;
import com.umeng.pro.HttpContentType;
import com.umeng.pro.HttpRequest;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FollowTouchView extends AbsFloatBase {
    private IjkVideoView videoView;
    /**
     * Set by the address callback and reused by every replay in message 100.
     */
    private String playUrl = "";
    private FloatActionListener listener;
    private Handler handler;
    /**
     * The window size in pixels, applied to the video view only after playback is prepared
     * (message 200).
     */
    private RelativeLayout.LayoutParams videoLayoutParams;

    public FollowTouchView(Context app, final long roomId, final long lessonId, final boolean test, final int orgId, FloatActionListener l) {
        super(app);
        setup(app, roomId, lessonId, test, orgId, l);
    }

    public interface FloatActionListener {
        void onClose();

        void onOpen();
    }

    /**
     * Nulling handler stops the player listeners from scheduling more work, and nulling videoView
     * makes a late address callback skip playback.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(100);
            handler.removeMessages(200);
            handler = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView = null;
        }
    }

    private void setup(Context app, final long roomId, final long lessonId, final boolean test, final int orgId, FloatActionListener l) {
        listener = l;

        floatMode = 3;
        gravity = Gravity.START | Gravity.TOP;
        // Places the window's left edge so that its right edge meets the screen edge; for example,
        // a screen 1080 px wide and a window 300 px wide give startX 780.
        startX = DensityUtils.getScreenWidth(app) - DensityUtils.dp2px(app, FloatWindowDimens.WIDTH);
        startY = DensityUtils.dp2px(app, 120.0F);

        View root = inflate(R.layout.lc_follow_touch);

        // The native player libraries are loaded before the video view is looked up and used.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoView = root.findViewById(R.id.video_view);
        videoLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(app, FloatWindowDimens.WIDTH), DensityUtils.dp2px(app, FloatWindowDimens.HEIGHT));

        ImageView closeIv = root.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is left to the owner; in FloatWindowService this stops the service,
                // whose onDestroy removes and releases this view.
                FollowTouchView.this.listener.onClose();
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.v("FollowTouchView", "onError");
                // retry playback after a short delay
                if (handler != null) {
                    handler.removeMessages(100);
                    // Removing the message before resending it keeps one pending replay, timed 4 s
                    // after the latest error.
                    handler.sendEmptyMessageDelayed(100, 4000);
                }
                return false;
            }
        });
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.v("FollowTouchView", "onPrepared");
                if (handler != null) {
                    // Likewise keeps one resize pending, 1 s after the most recent preparation.
                    handler.removeMessages(200);
                    handler.sendEmptyMessageDelayed(200, 1000);
                }
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY, downX, downY;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float x = event.getRawX();
                float y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = lastX = x;
                        downY = lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The window moves by the raw screen delta since the last event: lastX 100
                        // and x 130.6 give dx 30.6, and the int x field truncates 100 + 30.6 to
                        // 130.
                        final float dx = x - lastX;
                        final float dy = y - lastY;
                        layoutParams.x += dx;
                        layoutParams.y += dy;
                        // The window manager must be told of each change for the new position to
                        // take effect.
                        windowManager.updateViewLayout(rootView, layoutParams);
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.v("FollowTouchView", downX +"," + downY +"," + x + "," +y);
                        // a release without movement counts as a tap
                        if (downX ==x && downY ==y) {
                            if (listener != null) {
                                listener.onOpen();
                            }
                        }
                        break;
                    default:
                        Log.v("FollowTouchView", "defalut");
                        break;
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

        LiveAddressTask t = new LiveAddressTask(roomId, lessonId, test, new LiveAddressListener() {
            @Override
            public void onLiveAddress(LiveAddressBean liveAddress) {
                if (liveAddress == null || StringUtils2.isEmpty(liveAddress.getLivePath())) {
                    // no address from the server, build the stream address locally
                    long type = 2;
                    // The type sits in the low 4 bits: roomId 5 gives 5 << 4 = 80, and 80 | 2 =
                    // 82.
                    long bid = (roomId << 4) | type;
                    final String appId = test ? "YOUR_TEST_APP_ID" : "YOUR_APP_ID";
                    String host = "liveplay.example";
                    // One organisation id selects a different host; every other id uses the
                    // default.
                    if (orgId == 70003) {
                        host = "liveplay-01.example";
                    }
                    // The address has the form host/hqlive/appId_roomId_lessonId_bid_day_1, with
                    // day written by dateFormat as yyyyMMdd.
                    playUrl = "rtmp://" + host + "/hqlive/" + appId + "_" + roomId + "_" + lessonId + "_"
                            + bid + "_"
                            + dateFormat.format(new Date()) + "_1";
                } else {
                    // The server path is used as given, with only the scheme prefixed.
                    playUrl = "rtmp://" + liveAddress.getLivePath();
                    Log.v("FollowTouchView", "onLiveAddress success: " + liveAddress.getLivePath());
                }
                // videoView is null after release, so a response that arrives late starts nothing.
                if (videoView != null) {
                    videoView.setVideoPath(playUrl);
                    videoView.start();
                }
            }
        });
        t.execute();

        // Created after the task starts, but the player listeners null-check handler, so an event
        // that arrives before this line only misses its retry or resize.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        handler.removeMessages(100);
                        if (videoView != null) {
                            Log.v("FollowTouchView", "path : " + playUrl);
                            videoView.setVideoPath(playUrl);
                            videoView.start();
                        }
                        break;
                    case 200:
                        // Applies the fixed size once the stream has been prepared.
                        videoView.setLayoutParams(videoLayoutParams);
                        break;
                    default:
                        Log.v("FollowTouchView", "defalut");
                        break;
                }
            }
        };
    }


    /**
     * Exceptions the base class reports here are dropped without logging.
     */
    @Override
    protected void onException(Exception e) {
        // errors are ignored
    }

    /**
     * Shared static formatter producing the eight-digit day used in locally built addresses.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Non-static, so it holds the enclosing view. doInBackground does the blocking request, and
     * onPostExecute delivers liveAddress on the main thread; it is null whenever the request or
     * parsing failed.
     */
    private class LiveAddressTask extends AsyncTask<Void, Void, Void> {

        private long roomId;
        private long lessonId;
        private boolean useTestServer;
        private LiveAddressListener callback;
        private LiveAddressBean liveAddress;

        public LiveAddressTask(long roomId, long lessonId, boolean useTestServer, LiveAddressListener callback) {
            this.roomId = roomId;
            this.lessonId = lessonId;
            this.useTestServer = useTestServer;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            requestLiveAddress();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (callback != null) {
                callback.onLiveAddress(liveAddress);
            }
        }

        private void requestLiveAddress() {
            try {
                // The signed string is roomId, the request type 1 and the key, joined by "|";
                // roomId 5 gives "5|1|" followed by the key. reqType below sends the same 1.
                String string = roomId + "|" + 1 + "|" + "YOUR_SIGN_KEY";
                String sign = HashUtils.hash(string);

                HttpRequest.Builder builder = new HttpRequest.Builder();
                String url = useTestServer ? "http://203.0.113.10:8085/liveAddreess1" : "http://livecallback.example/liveAddreess1";
                builder.setUrl(url);
                builder.setMethod("POST");
                builder.setContentType(HttpContentType.application_x_www_form_urlencoded);
                builder.addParam("roomId", roomId + "");
                builder.addParam("lessonId", lessonId + "");
                builder.addParam("reqType", 1 + "");
                builder.addParam("sign", sign);

                // A synchronous call, which is why it runs in doInBackground.
                String result = builder.build().execute();
                Log.v("FollowTouchView", "result:" + result);

                Gson converter = new Gson();
                // Any exception here or above skips this assignment and leaves liveAddress null,
                // which makes the callback build the address locally.
                liveAddress = converter.fromJson(result, LiveAddressBean.class);

            } catch (Exception e) {
                e.printStackTrace();
                Log.v("FollowTouchView", "onError: " + e.getMessage());
            }
        }
    }

    /**
     * Called on the main thread with the parsed server response, or with null.
     */
    public interface LiveAddressListener {
        void onLiveAddress(LiveAddressBean liveAddress);
    }
}
