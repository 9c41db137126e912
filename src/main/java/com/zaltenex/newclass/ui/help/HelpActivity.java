/*
 * Help screen that shows a remote help page in a WebView and gives entry points to
 * customer-service chat, feedback and the usage-guide video. Links whose URL contains "dayi" are
 * taken out of the WebView and opened in BrowseActivity. An unread-message listener is registered
 * with the Unicorn SDK in onCreate and passed again with false in onDestroy, and it drives a badge
 * with the customer-service unread count. Each entry point records an analytics event before it
 * starts its screen.
 */
package com.zaltenex.newclass.ui.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.ui.feedback.FeedBackActivity;
import com.zaltenex.newclass.utils.KFHelper;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.jakewharton.rxbinding.view.RxView;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 帮助
 */
public class HelpActivity extends AppBaseActivity {

    /**
     * Badge for the customer-service unread count, updated only by unreadListener.
     */
    private TextView unreadBadge;
    private HqWebView webView;

    /**
     * Hides the badge for a zero count and otherwise shows it, capped at two digits: a count of
     * 150 is shown as "99", and a count of 7 as "7".
     */
    private UnreadCountChangeListener unreadListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            if (count == 0) {
                unreadBadge.setVisibility(View.GONE);
            } else {
                if (count > 99) {
                    count = 99;
                }
                unreadBadge.setVisibility(View.VISIBLE);
                unreadBadge.setText(String.valueOf(count));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        unreadBadge = findViewById(R.id.tv_message_count);
        webView = findViewById(R.id.web_view);
        webView.loadUrl(getString(R.string.help_url));
        webView.setCallBack(new HqWebView.EmptyWebViewCallBack(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a matching URL itself; every other
                // URL falls back to the default callback behaviour.
                if (url.contains("dayi")) {
                    BrowseActivity.start12(HelpActivity.this, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        final View advisoryView = findViewById(R.id.view_advisory);
        RxView.clicks(advisoryView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_Help_clickRefer");
                        UmengEventTracker.trackConsultCourse(HelpActivity.this, "客服帮助", "售后服务", 0, "");
                        KFHelper.startAfterSaleConsult(advisoryView,
                                HelpActivity.this,
                                "客服帮助",
                                "客服帮助");
                    }
                });

        findViewById(R.id.view_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_Help_clickFeedback");
                FeedBackActivity.start(HelpActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_Help_clickGuide");
                UseGuideVideoActivity.launch(HelpActivity.this);
            }
        });

        // Registered last, after unreadBadge has been looked up, because the listener writes to
        // the badge.
        Unicorn.addUnreadCountChangeListener(unreadListener, true);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity is still being torn
        // down.
        webView.destroy();
        // Passing the same listener with false is the counterpart of the true passed in onCreate;
        // the listener references unreadBadge, so it should not outlive the activity.
        Unicorn.addUnreadCountChangeListener(unreadListener, false);
        super.onDestroy();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }
}
