/*
 * Shows or hides a floating ad dialog in response to live-class notices from a presenter.
 * setPresenter must run first: it registers this view with the presenter, and the presenter's
 * title becomes the dialog's token when the dialog is first created. A non-null notice shows the
 * dialog and binds the ad, while a null notice dismisses it. Closing the ad posts a request on the
 * default EventBus that carries the currently bound notice.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.ad.widget.AdWebView;
import com.zaltenex.ghost.utils.ViewUtils;
import com.zaltenex.liveclass.ClassNotice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;

public class LiveAdDialogView implements LiveClassListener {
    private Context context;
    private GroupManager group;

    private AdDialog adDialog;
    private TokenSource presenter;

    public LiveAdDialogView(Context context, GroupManager group) {
        this.context = context;
        this.group = group;
    }

    private void showAd(ClassNotice ad) {
        // The dialog is built only once, so the token is read from the presenter at that moment
        // and is not refreshed for a dialog that already exists.
        if (adDialog == null) {
            adDialog = new AdDialog(context, group);
            adDialog.setEduToken(presenter.getTitle());
        }
        adDialog.show();
        // Binding after show loads the ad into the web view and records it as the notice that
        // close actions report.
        adDialog.bindAd(ad);
    }

    private void dismissAdDialog() {
        if (adDialog != null) {
            adDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(TokenSource presenter) {
        this.presenter = presenter;
        presenter.accept(this);
    }

    @Override
    public void destroy() {
        // Notifies the presenter, then dismisses and unregisters the dialog. Clearing the field
        // makes the next showAd build a new dialog.
        presenter.onEnd();
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog.unregister();
            adDialog = null;
        }
    }

    @Override
    public void onLiveClass(ClassNotice ad) {
        if (ad == null) {
            dismissAdDialog();
        } else {
            showAd(ad);
        }
    }

    /**
     * 悬浮广告的对话框
     */
    private class AdDialog extends FineDialog {
        private AdWebView webView;
        private ClassNotice ad;
        private View portraitCloseView;
        private View landscapeCloseView;

        /**
         * Builds a full-screen transparent dialog with status and navigation bars hidden, which
         * outside touches cannot cancel, with priority 500 under the given manager.
         */
        public AdDialog(Context context, GroupManager manager) {
            super(context);
            this.setFullScreen(true);
            this.setTransparent(true);
            this.hideStatusBar();
            this.hideNavigationBar();
            this.applyFullscreenStyle();
            setCanceledOnTouchOutside(false);
            setManager(manager);
            setPriority(500);
            setOnOrientationChangeListener(new FineDialog.OnOrientationChangeListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, final Orientation newState) {
                    // In portrait the ad is 80% of the short side wide and keeps a 480:630
                    // width-to-height ratio. For a short side of 1080, that gives 864 wide by 1134
                    // tall.
                    if (newState == Orientation.Portrait) {
                        setSize(AppLayout.shortSide, AppLayout.longSide);
                        // initViews looks up each view only while its field is still null, so
                        // calling it here is cheap and ensures the fields used below are set.
                        initViews();
                        portraitCloseView.setVisibility(View.VISIBLE);
                        landscapeCloseView.setVisibility(View.GONE);
                        int adWidth = (int) (AppLayout.shortSide * 0.8f);
                        int adHeight = (int) (adWidth * 630f / 480);
                        ViewUtils.setViewSize(webView, adWidth, adHeight);
                    } else {
                        setSize(AppLayout.landscapeWidth, AppLayout.landscapeHeight);
                        initViews();
                        portraitCloseView.setVisibility(View.GONE);
                        landscapeCloseView.setVisibility(View.VISIBLE);
                        int adHeight = (int) (AppLayout.landscapeHeight * 0.9f);
                        int adWidth = (int) (adHeight * 480f / 630);
                        ViewUtils.setViewSize(webView, adWidth, adHeight);
                    }
                }
            });
            // Setup contentView
            setContentView(R.layout.lc_dlg_ad);
            // The portrait and landscape close buttons get the same handler; the orientation
            // listener keeps only one of them visible.
            int[] closeIds = new int[]{R.id.lc_ad_close_p, R.id.lc_ad_close_l};
            for (int i = 0; i < closeIds.length; i++) {
                View closeView = findViewById(closeIds[i]);
                closeView.setClickable(true);
                closeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        // The posted ad is the field read at click time: the last bound notice, or
                        // null if none was bound.
                        EventBus.getDefault().post(new LiveClassRequest(ad));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Must run before the web view setup below, which needs webView to be set.
            initViews();

            webView.setTouchable(true);
            webView.setCallback(new AdWebView.Callback() {

                @Override
                public void onClose() {
                    // Unlike the close buttons, this callback does not dismiss the dialog; it only
                    // posts the request.
                    EventBus.getDefault().post(new LiveClassRequest(ad));
                }
            });
        }

        private void initViews() {
            if (portraitCloseView == null) {
                portraitCloseView = findViewById(R.id.lc_ad_close_p);
            }
            if (landscapeCloseView == null) {
                landscapeCloseView = findViewById(R.id.lc_ad_close_l);
            }
            if (webView == null) {
                webView = findViewById(R.id.lc_ad_webview);
            }
        }

        /**
         * Records the ad for the close handlers and loads its link with its open mode.
         */
        public void bindAd(ClassNotice ad) {
            this.ad = ad;
            webView.setCouponUrl(ad.link, ad.openMode);
        }

        public void setEduToken(String eduToken) {
            // Update eduToken
            webView.setEduToken(eduToken);
        }
    }
}
