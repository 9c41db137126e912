/*
 * Shows a full-screen dialog holding an AppraiseWebView that loads an appraisal page.
 * setPresenter() links view and presenter both ways, and the presenter then calls show(url). The
 * dialog is built lazily on the first show and reused until closeDialog() or destroy() dismisses
 * it, unregisters it and drops the reference. Signals from the web page reach the dialog through
 * AppraiseCallback.
 */
package com.zaltenex.edu.module.teacherappraise.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.ghost.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.LiveRoomClickTrackEvent;

public class AppraiseViewImpl implements AppraiseView {
    private GroupManager groupInfo;

    private Context context;
    private AppraiseDialog dialog;
    private AppraisePresenter presenter;
    private Handler handler;

    public AppraiseViewImpl(Context context, GroupManager groupInfo) {
        this.context = context;
        this.groupInfo = groupInfo;
    }

    @Override
    public void show(final String url) {
        // Built once and reused; closeDialog() and destroy() set it back to null, so the next show
        // builds a fresh dialog.
        if (dialog == null) dialog = new AppraiseDialog(context, groupInfo);
        // If the dialog is already showing, the call does nothing and this url is not loaded.
        if (!dialog.isShowing()) {
            dialog.show();
            if (handler == null) handler = new Handler();
            // The page is loaded 500 ms after show(); the null check skips it when closeDialog()
            // or destroy() cleared the dialog in the meantime.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) dialog.showUrl(url);
                }
            }, 500);
        }
    }

    @Override
    public void destroy() {
        // presenter is used without a null check, so setPresenter() must have run first; onEnd()
        // clears the presenter's view so it stops calling show().
        presenter.onEnd();
        if (dialog != null) {
            dialog.dismiss();
            dialog.unregister();
            dialog = null;
        }
        handler = null;
    }

    @Override
    public void setPresenter(AppraisePresenter presenter) {
        this.presenter = presenter;
        // Gives the presenter this view so that its events can reach show().
        this.presenter.accept(this);
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.unregister();
            dialog = null;
        }
    }

    private class AppraiseDialog extends FineDialog {
        private AppraiseWebView webView;
        private View loadingView;

        public AppraiseDialog(Context context, GroupManager groupInfo) {
            super(context);
            setFullScreen(true);
            setTransparent(true);
            hideStatusBar();
            hideNavigationBar();
            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(false);
            setManager(groupInfo);
            setPriority(550);
            setContentView(R.layout.lc_dialog_teacher_appraise);

            loadingView = findViewById(R.id.lc_p_loading_view);
            webView = (AppraiseWebView) findViewById(R.id.lc_dialog_webview);
            webView.setCallback(new AppraiseWebView.AppraiseCallback() {
                @Override
                public void onClose() {
                    // Reached on the page's cancel and success links; the dismiss also posts the
                    // close tracking event.
                    closeDialog();
                }

                @Override
                public void onPageLoaded() {
                    setLoadingVisible(false);
                }

                @Override
                public void onSubmit() {
                    if (AppraiseViewImpl.this.context != null) {
                        sendClickEvent(AppraiseViewImpl.this.context.getResources().getString(R.string.event_button_evaluation_submit));
                    }
                }
            });
            // Width is 72% of the short screen side and height is 1.2 times the width; for a short
            // side of 1080, w = 777 and h = 932 after int truncation.
            int w = (int) (AppLayout.shortSide * 0.72f);
            int h = (int) (w * 1.2f / 1f);
            ViewUtils.setViewSize(webView, w, h);

            View closeView = findViewById(R.id.lc_dialog_close);
            closeView.setClickable(true);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    closeDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            Log.e("TeacherAppraiseView", "size:" + w + ", " + h);
        }

        @Override
        public void dismiss() {
            // Every dismiss, including those from closeDialog() and destroy(), posts one close
            // click event after super.dismiss().
            super.dismiss();
            if (context != null) {
                sendClickEvent(context.getResources().getString(R.string.event_button_close));
            }
        }

        private void sendClickEvent(String showName) {
            Resources resources = context.getResources();
            // Posts a LiveRoomClick tracking event tagged with the evaluation seat string and the
            // given button name.
            EventBus.getDefault().post(new LiveRoomClickTrackEvent("LiveRoomClick",
                    resources.getString(R.string.event_belong_seat_evaluation), showName, null));
        }

        private void showUrl(String url) {
            // The loading view stays visible until the web view's onPageLoaded callback hides it.
            setLoadingVisible(true);
            webView.loadUrl(url);
        }

        public void setLoadingVisible(boolean visible) {
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }
}
