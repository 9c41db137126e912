/*
 * Swaps the page for the web view's full-screen video and back. onShowCustomView hides the normal
 * content, adds the video view to the video container and keeps the view and its callback;
 * onHideCustomView undoes those steps in reverse and releases them. isVideoFullscreen is the state
 * VideoEnabledWebView reports, and the toggle callback hears true after showing and false after
 * hiding.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a web page's video full screen: the video view is put into the activity's video layout
 * in place of its normal content, and the callback is told each time this toggles.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggleFullscreenCallback {
        void onToggledFullscreen(boolean fullscreen);
    }

    private final Context context;
    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private final VideoEnabledWebView webView;
    private boolean isVideoFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggleFullscreenCallback toggleFullscreenCallback;

    public VideoEnabledWebChromeClient(Context context, View activityNonVideoView, ViewGroup activityVideoView,
                                       View loadingView, VideoEnabledWebView webView) {
        this.context = context;
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreenCallback(ToggleFullscreenCallback callback) {
        this.toggleFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show while one video is on screen is refused at once by telling its callback it
        // is hidden, so the stored view is never replaced.
        if (isVideoFullscreen) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        isVideoFullscreen = true;
        // Normal content is made INVISIBLE, not GONE, so its layout is kept for the return.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggleFullscreenCallback != null) {
            toggleFullscreenCallback.onToggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Repeated hide calls after the first are ignored by this flag.
        if (!isVideoFullscreen) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        // Tells the web view its custom view is gone, after the view has left the container.
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        // State is cleared before the toggle callback runs, so the callback reads
        // isVideoFullscreen as false.
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (toggleFullscreenCallback != null) {
            toggleFullscreenCallback.onToggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Falls back to the platform default when no loading view was given.
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }
}
