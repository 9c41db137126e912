/*
 * Hosts a web view for course pages: showPage shows the display, hides the action buttons, loads
 * the URL and marks the app shown, while clearPage hides the display, loads a blank page and marks
 * it not shown. init must run before either, since it inflates the layout and configures the web
 * view as untouchable, black and UTF-8 by default. setPresenter hands this view to the presenter,
 * which may load a page at once.
 */
package com.zaltenex.edu.app.course;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.ghost.widget.webview.WebViewExt;

public class CourseView extends AppView implements CourseViewer {
    private View displayView;
    private WebViewExt webView;
    private CoursePresenter presenter;

    public CourseView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Course);

        LiveLog.debug("LC:CourseView", "onCreateView");
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.lc_app_course, this, true);
        displayView = rootView.findViewById(R.id.lc_app_course_display);
        displayView.setClickable(false); //关闭点击事件

        webView = (WebViewExt) rootView.findViewById(R.id.lc_app_course_web);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // 设置背景颜色 黑色
        webView.setBackgroundColor(Color.BLACK);
        webView.setTouchable(false);
    }

    @Override
    public void showPage(String url) {
        updateClickable();

        setActionButtonsVisible(false, false, false);
        webView.loadUrl(url);

        setShowing(true);
    }

    @Override
    public void setPresenter(CoursePresenter presenter) {
        this.presenter = presenter;
        // accept may call showPage right away, so init must already have run.
        this.presenter.accept(this);
    }

    @Override
    public void clearPage() {
        hideDisplay();

        setActionButtonsVisible(false, false, false);
        // about:blank empties the web view without loading course content.
        webView.loadUrl("about:blank");

        setShowing(false);
    }

    @Override
    public void destroy() {
        webView.destroy();
        // webView is null after this, so showPage and clearPage must not run again.
        webView = null;
        if (presenter != null) {
            presenter.onEnd();
        }
    }

    private void updateClickable() {
        displayView.setVisibility(View.VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(View.GONE);
    }
}
