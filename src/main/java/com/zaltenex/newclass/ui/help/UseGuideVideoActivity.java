/*
 * Plays the app's usage-guide video from a web page inside a VideoEnabledWebView. onCreate builds
 * a VideoEnabledWebChromeClient from the normal layout, the video container and the WebView; its
 * fullscreen callback rotates the screen and switches the title bar, window flags and system UI.
 * onBackPressed asks the chrome client about fullscreen before it walks the WebView history.
 * onDestroy detaches the WebView from its parent and destroys it.
 */
package com.zaltenex.newclass.ui.help;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.VideoEnabledWebChromeClient;
import com.zaltenex.newclass.widget.VideoEnabledWebView;
import com.lorlanex.android.platform.widgets.TitleBar;

/**
 * 使用指南视频播放页
 */
public class UseGuideVideoActivity extends AppCompatActivity {
    private VideoEnabledWebView webView;
    /**
     * Created in onCreate and read by onBackPressed to decide whether Back should leave
     * fullscreen.
     */
    private VideoEnabledWebChromeClient chromeClient;
    private TitleBar titleBar;

    @Override
    public void onBackPressed() {
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
        if (!chromeClient.isVideoFullscreen()) {
            // While a video is fullscreen the press leaves fullscreen. Otherwise Back
            // walks the WebView history before leaving the activity.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            chromeClient.onHideCustomView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide_video);

        titleBar = findViewById(R.id.title_bar);

        webView = (VideoEnabledWebView) findViewById(R.id.web_view);
        final View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        final ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // No loading view is supplied to the chrome client, so it has none to show while a video
        // loads.
        View loadingView = null;
        chromeClient = new VideoEnabledWebChromeClient(getApplicationContext(), nonVideoLayout, videoLayout, loadingView, webView)
        {
            // Overridden with an empty body, so progress updates cause nothing on this page.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        };
        chromeClient.setOnToggledFullscreenCallback(new VideoEnabledWebChromeClient.ToggleFullscreenCallback()
        {
            @Override
            public void onToggledFullscreen(boolean fullscreen)
            {
                // Entering fullscreen forces landscape, hides the title bar, sets FLAG_FULLSCREEN
                // to hide the status bar and FLAG_KEEP_SCREEN_ON to keep the display awake during
                // playback, and dims the system bars with low-profile mode.
                if (fullscreen)
                {
                    // When in fullscreen change to landscape orientation
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    titleBar.setVisibility(View.GONE);

                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
                else
                {
                    // Leaving fullscreen undoes each step: portrait again, the title bar shown,
                    // both window flags cleared with a bitwise AND of their complement, and normal
                    // system UI.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    titleBar.setVisibility(View.VISIBLE);

                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new GuideWebViewClient());
        // The guide URL string is a format that takes the server base URL as its argument.
        webView.loadUrl(getString(R.string.use_guide_video_url, getString(R.string.server_base_url)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its parent before it is destroyed; this assumes it is
            // still attached, as it is after the layout is inflated.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.destroy();
            // Clearing the field makes the null check above skip the cleanup if it runs a second
            // time.
            webView = null;
        }
    }


    private class GuideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView mView, String mUrl)
        {
            // Every link is loaded in this same WebView and true is returned, so navigation never
            // leaves for an external browser.
            mView.loadUrl(mUrl);
            return true;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, UseGuideVideoActivity.class);
        context.startActivity(intent);
    }

}
