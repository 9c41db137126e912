/*
 * Shows at most one ad at a time in a lazily created full-screen dialog holding an AdWebView. The
 * presenter drives showAds with each new ad list. The view keeps the ad already on screen while it
 * is still listed, otherwise shows the list's first entry, and hides the dialog on an empty list.
 * Closing, from either close button or the web page, posts a MediaEvent for the displayed ad
 * instead of dismissing directly. onFinish detaches from the presenter and releases the dialog.
 */
package com.zaltenex.liveclass.view.other.ad;

import android.content.Context;
import android.view.View;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.ghost.utils.ViewUtils;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.event.media.MediaEvent;
import com.zaltenex.liveclass.view.LayoutSizes;
import com.zaltenex.liveclass.widget.dialog.SubscribingView;

import java.util.List;

public class AdViewImpl implements AdContract.AdView {
    private Context context;

    private AdDialog dialog;

    private GroupManager container;

    private AdContract.AdPresenter presenter;

    public AdViewImpl(Context context, GroupManager container) {
        this.context = context;
        this.container = container;
    }

    /**
     * The field must be set before attachView, because attachView calls showAds at once and showAd
     * reads the presenter's token when it creates the dialog.
     */
    public void attachPresenter(AdContract.AdPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void onFinish() {
        // Detaches this view so the presenter stops forwarding ad lists, then dismisses,
        // unregisters and drops the dialog so a later showAd builds a new one.
        presenter.onStart();

        if (dialog != null) {
            dialog.dismiss();
            dialog.unregister();
            dialog = null;
        }
    }

    @Override
    public void showAds(List<Notice> ads) {
        // A null or empty list hides the dialog but keeps it for reuse.
        if (ads != null && ads.size() > 0) {
            Notice currentAd = null;
            // Only an ad on a visible dialog counts as current, so after a hide the first ad of
            // the next list is shown again.
            if (dialog != null && dialog.isShowing()) {
                currentAd = dialog.getAd();
            }

            if (currentAd == null) {
                showAd(ads.get(0));
            } else {
                boolean existed = false;
                // Example: while noticeId 7 is showing, the list [3, 7] keeps 7 on screen, and the
                // list [3, 5] switches to 3.
                for (Notice ad : ads) {
                    if (ad.noticeId == currentAd.noticeId) {
                        existed = true;
                        break;
                    }
                }

                if (!existed) {
                    // Show new ad
                    showAd(ads.get(0));
                }
            }
        } else {
            hideAd();
        }
    }

    private void showAd(Notice ad) {
        // The dialog and its token are set up once and reused, so the token is the one read at
        // first display.
        if (dialog == null) {
            dialog = new AdDialog(context, container);
            dialog.setToken(presenter.getToken());
        }
        dialog.show();
        dialog.bindAd(ad);
    }

    private void hideAd() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A full-screen dimmed dialog placed under the GroupManager. bindViews is null-guarded and
     * called both from the orientation listener and after setContentView, so the view fields get
     * filled whichever runs first.
     */
    private class AdDialog extends SubscribingView {
        private View closeButtonPortrait;
        private View closeButtonLandscape;
        private AdWebView webView;

        private Notice ad;

        public AdDialog(Context context, GroupManager container) {
            super(context);
            setFullScreen(true);
            setDimEnabled(true);
            applyDefaultStyle();
            applyWindowFlags();
            setCanceledOnTouchOutside(false);

            setManager(container);
            setPriority(400);

            setListener(new EventListener() {
                @Override
                public void onOrientationChanged(SubscribingView dialog, ScreenOrientation orientation) {
                    if (orientation == ScreenOrientation.Portrait) {
                        // Portrait: the web view width is 70% of the short side and the height
                        // keeps the 480:630 ratio. For example, a shortSide of 1080 gives 756 by
                        // 992.
                        setSize(LayoutSizes.shortSide, LayoutSizes.longSide);
                        bindViews();
                        closeButtonPortrait.setVisibility(View.VISIBLE);
                        closeButtonLandscape.setVisibility(View.GONE);

                        int width = (int) (LayoutSizes.shortSide * 0.7f);
                        int height = (int) (width * 630f/480f);
                        ViewUtils.setViewSize(webView, width, height);
                    } else {
                        // Landscape: the height is 90% of landscapeHeight and the width keeps the
                        // same 480:630 ratio. For example, a landscapeHeight of 1000 gives 685 by
                        // 900.
                        setSize(LayoutSizes.landscapeWidth, LayoutSizes.landscapeHeight);
                        bindViews();
                        closeButtonPortrait.setVisibility(View.GONE);
                        closeButtonLandscape.setVisibility(View.VISIBLE);

                        int height = (int) (LayoutSizes.landscapeHeight * 0.9f);
                        int width = (int) (height * 480f/630f);
                        ViewUtils.setViewSize(webView, width, height);
                    }
                }
            });

            setContentView(LiveClassResources.layout.lc_dlg_ad);

            // Both orientation close buttons share the same behaviour; the listener above shows
            // only one at a time.
            int[] CLOSE_IDs = new int[] { LiveClassResources.id.lc_ad_close_p, LiveClassResources.id.lc_ad_close_l };
            for (int id : CLOSE_IDs) {
                View closeButton = findViewById(id);
                closeButton.setClickable(true);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the ad field at click time, so the event names whichever ad is
                        // currently bound.
                        EventBus.getDefault().post(new MediaEvent(ad));
                    }
                });
            }

            // Needed here so that webView is non-null for the calls below and for setToken right
            // after construction.
            bindViews();

            webView.setTouchable(true);
            webView.setCallback(new AdWebView.Callback() {
                @Override
                public void onClose() {
                    EventBus.getDefault().post(new MediaEvent(ad));
                }
            });
        }

        public void setToken(String token) {
            webView.setEduToken(token);
        }

        public void bindAd(Notice ad) {
            // Stored before loading, so close events raised by the page refer to this ad.
            this.ad = ad;
            webView.loadCoupon(ad.link, ad.openMode);
        }

        public Notice getAd() {
            return ad;
        }

        private void bindViews() {
            if (closeButtonPortrait == null) {
                closeButtonPortrait = findViewById(LiveClassResources.id.lc_ad_close_p);
            }

            if (closeButtonLandscape == null) {
                closeButtonLandscape = findViewById(LiveClassResources.id.lc_ad_close_l);
            }

            if (webView == null) {
                webView = (AdWebView) findViewById(LiveClassResources.id.lc_ad_webview);
            }
        }
    }
}
