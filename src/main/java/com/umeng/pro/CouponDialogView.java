/*
 * Shows a coupon web page inside a FineDialog that resizes with screen orientation, and links it
 * to an IdSelectionView presenter. setPresenter must run before destroy, because destroy calls
 * presenter.onEnd without a null check. setup delays the first page load by 500 ms on a Handler
 * and loads directly on later calls. The inner dialog relays web-page callbacks: chosen coupon
 * categories go to the presenter, a finished page hides the loading view, and a close request
 * dismisses the dialog. Every dismiss posts a click-tracking event on EventBus.
 */
package com.umeng.pro;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.coupon.widget.CouponWebView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import de.greenrobot.event.EventBus;

public class CouponDialogView implements UrlParamsView {

    /**
     * destroy sets this to null, and start and stop use it without a check, so they must not be
     * called after destroy.
     */
    private CouponDialog couponDialog;
    private IdSelectionView presenter;
    /**
     * Set by the first setup and never reset, so every later setup loads at once.
     */
    private boolean loadScheduled = false;
    /**
     * Created on the first setup. new Handler() binds to the calling thread's Looper, so setup
     * must run on a thread that has one.
     */
    private Handler handler;

    public CouponDialogView(Context context, GroupManager groupManager) {
        couponDialog = new CouponDialog(context, groupManager);
    }

    @Override
    public void destroy() {
        presenter.onEnd();
        if (couponDialog != null) {
            couponDialog.dismiss();
            couponDialog.destroy();
            couponDialog = null;
        }
        handler = null;
    }

    @Override
    public void setPresenter(IdSelectionView presenter) {
        this.presenter = presenter;
        presenter.accept(this);
    }

    @Override
    public void start() {
        couponDialog.show();
    }

    @Override
    public void setup(final List<Integer> categories, final UrlParamsModel model) {
        if (couponDialog != null) {
            if (!loadScheduled) {
                if (handler == null) {
                    handler = new Handler();
                }
                couponDialog.loadingView.setVisibility(View.VISIBLE);
                // The first load waits 500 ms after the loading view is shown
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because destroy may have cleared the dialog during the 500
                        // ms delay.
                        if (couponDialog != null) {
                            couponDialog.loadCoupon(model, categories);
                        }
                    }
                }, 500);
                loadScheduled = true;
            }else {
                couponDialog.loadCoupon(model, categories);
            }
        }
    }

    @Override
    public void stop() {
        couponDialog.dismiss();
    }

    /**
     * 优惠券弹框布局
     */
    private class CouponDialog extends FineDialog {

        private View rootView;
        /**
         * Public so the outer setup can show it; onPageLoaded hides it.
         */
        public View loadingView;
        private CouponWebView webView;
        private View closeButton;

        /**
         * Style, window and flags are set before the content view is inflated. The orientation
         * listener is registered before findViewById runs, so it checks each view for null.
         */
        public CouponDialog(final Context context, GroupManager groupManager) {
            super(context);
            initStyle();
            initWindow();
            initFlags();

            setManager(groupManager);
            setPriority(400);
            setOnOrientationChangeListener(new FineDialog.OnOrientationChangeListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, Orientation orientation) {
                    // Portrait: the dialog sits bottom-centred, is landscapeHeight wide and
                    // portraitChatHeight tall, shows the close button and tells the web view it is
                    // not full screen. Landscape: it sits right-bottom, is 375 dp wide and
                    // landscapeHeight tall, hides the close button and reports full screen.
                    if (orientation == Orientation.Portrait) {
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        dialog.setSize(AppLayout.landscapeHeight,
                                AppLayout.portraitChatHeight);
                        if (closeButton != null) {
                            closeButton.setVisibility(View.VISIBLE);
                        }
                        if (webView != null) {
                            webView.notifyFullScreenChanged(false);
                        }
                    } else {
                        dialog.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                        dialog.setSize(DensityUtils.dpToPx(context, 375f),
                                AppLayout.landscapeHeight);
                        if (closeButton != null) {
                            closeButton.setVisibility(View.GONE);
                        }
                        if (webView != null) {
                            webView.notifyFullScreenChanged(true);
                        }
                    }

                    if (rootView != null) {
                        // The cast requires rootView's parent to be a RelativeLayout. A width or
                        // height of -1 is MATCH_PARENT.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                        if (orientation == Orientation.Portrait) {
                            layoutParams.width = -1;
                            layoutParams.height = AppLayout.portraitChatHeight;
                        } else {
                            layoutParams.width = DensityUtils.dpToPx(context, 375f);
                            layoutParams.height = -1;
                        }
                        rootView.setLayoutParams(layoutParams);
                    }
                }
            });

            setContentView(R.layout.lc_dialog_coupon);

            rootView = findViewById(R.id.rootView);
            loadingView = findViewById(R.id.lc_p_loading_view);
            closeButton = findViewById(R.id.lc_dialog_coupon_close_p);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Closing goes through the overridden dismiss, so the tracking event is
                    // posted, and the click is then reported to the analytics auto-track helper.
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            webView = (CouponWebView) findViewById(R.id.lc_dialog_coupon_webview);
            webView.setCallback(new CouponWebView.CouponCallback() {
                @Override
                public void onGetCoupon(List<Integer> categories) {
                    // Uses the outer presenter, which must already be set when the page reports
                    // coupons.
                    presenter.setSelectedIds(categories);
                }

                @Override
                public void onPageLoaded() {
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onCloseWindow() {
                    dismiss();
                }
            });
        }

        @Override
        public void destroy() {
            // The web view is destroyed and cleared after the dialog itself, which turns later
            // loadCoupon calls into no-ops.
            super.destroy();
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }

        @Override
        public void dismiss() {
            // Every dismiss path posts this close-button tracking event: close button, web-page
            // close, stop and destroy.
            super.dismiss();
            EventBus.getDefault().post(new LiveRoomClickTrackEvent("LiveRoomClick", "优惠券窗口",
                    getContext().getResources().getString(R.string.event_button_close), null));
        }

        /**
         * 加载优惠券网页
         */
        public void loadCoupon(UrlParamsModel model, List<Integer> categories) {
            // Null after destroy, in which case nothing loads.
            if (webView != null) {
                webView.loadCouponPage(model, categories);
            }
        }

    }

}
