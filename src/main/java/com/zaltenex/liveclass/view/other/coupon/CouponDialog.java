/*
 * Wraps a full-screen, transparent SubscribingView that holds a CouponWebView, and forwards the
 * CouponView calls to it. attachPresenter links both directions, and the page's coupon callback
 * later reports through that presenter while the presenter drives loading, showing and dismissing.
 * The popup changes its layout with the screen orientation. onFinish releases the window, after
 * which the forwarding methods must not be called.
 */
package com.zaltenex.liveclass.view.other.coupon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.liveclass.LiveClassResources.IdRes;
import com.zaltenex.liveclass.LiveClassResources.LayoutIds;
import com.zaltenex.liveclass.view.LayoutSizes;
import com.zaltenex.liveclass.widget.dialog.SubscribingView;

import java.util.List;

public class CouponDialog implements CouponContract.CouponView {
    private CouponContract.CouponPresenter presenter;
    private CouponWebDialog dialog;

    public CouponDialog(Context context, GroupManager groupManager) {
        dialog = new CouponWebDialog(context, groupManager);
    }

    /**
     * Must run before onFinish or any coupon callback from the page, since both read presenter
     * without a null check.
     */
    public void attachPresenter(CouponContract.CouponPresenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void onFinish() {
        // With CouponPresenterImpl, onStart clears the presenter's view reference, so list updates
        // and ReadyEvents stop reaching this object before the window is torn down.
        presenter.onStart();
        if (dialog != null) {
            dialog.dismiss();
            dialog.unregister();
            // show, dismiss and loadCoupons dereference dialog without a check, so none of them
            // may run after this point.
            dialog = null;
        }
    }

    @Override
    public void loadCoupons(List<Integer> activityIds, String appId, String appVer, String token) {
        dialog.loadCoupons(appId, appVer, token, activityIds);
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    private class CouponWebDialog extends SubscribingView {
        private CouponWebView webView;

        public CouponWebDialog(Context context, GroupManager groupManager) {
            super(context);

            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            setFullScreen(true);
            setTransparent(true);
            setManager(groupManager);
            setPriority(400);
            setListener(new EventListener() {
                @Override
                public void onOrientationChanged(SubscribingView v, ScreenOrientation targetOrientation) {
                    // Portrait docks the popup to the bottom, undimmed and unfocusable, and shows
                    // the in-content close button; any other orientation centres it, dims behind
                    // it, takes focus and shows the header instead.
                    if (targetOrientation == ScreenOrientation.Portrait) {
                        v.setDimEnabled(false);
                        v.setFocusable(false);
                        v.applyWindowFlags();
                        v.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                        int height = LayoutSizes.landscapeHeight;
                        // The size is the same in both branches: landscapeHeight scaled by 192/375
                        // plus 40 dp, e.g. 750 gives 384 px plus dpToPx(40), 120 px at density 3,
                        // so 504.
                        int contentHeight = (int) (height * 192.0f / 375.0f) + DensityUtils.dpToPx(getContext(), 40);
                        v.setSize(height, contentHeight);

                        View header = v.findViewById(IdRes.lc_dialog_coupon_header);
                        View closeP = v.findViewById(IdRes.lc_dialog_coupon_close_p);
                        header.setVisibility(View.INVISIBLE);
                        closeP.setVisibility(View.VISIBLE);
                    } else {
                        v.setDimEnabled(true);
                        v.setFocusable(true);
                        v.applyWindowFlags();
                        v.setGravity(Gravity.CENTER);
                        int height = LayoutSizes.landscapeHeight;
                        int contentHeight = (int) (height * 192.0f / 375.0f) + DensityUtils.dpToPx(getContext(), 40);
                        v.setSize(height, contentHeight);

                        View header = v.findViewById(IdRes.lc_dialog_coupon_header);
                        View closeP = v.findViewById(IdRes.lc_dialog_coupon_close_p);
                        header.setVisibility(View.VISIBLE);
                        closeP.setVisibility(View.INVISIBLE);
                    }
                }
            });
            setContentView(LayoutIds.lc_dialog_coupon);
            // Both close views get a handler, though the orientation listener keeps only one of
            // them visible.
            for (int id : new int[] { IdRes.lc_dialog_coupon_close, IdRes.lc_dialog_coupon_close_p }) {
                View closeView = findViewById(id);
                closeView.setClickable(true);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resolves to CouponWebDialog's inherited dismiss, the nearest enclosing
                        // class with that method, not CouponDialog.dismiss.
                        dismiss();
                    }
                });
            }

            webView = (CouponWebView) findViewById(IdRes.lc_dialog_coupon_webview);
            webView.setBackgroundColor(0x50ffffff);
            webView.setCallback(new CouponWebView.CouponWebCallback() {
                @Override
                public void onCouponsReceived(List<Integer> activityIds) {
                    // Reads the outer CouponDialog's presenter when the page reports, so it
                    // reaches whichever presenter was attached last.
                    presenter.onCouponReceived(activityIds);
                }

                @Override
                public void onClose() {
                    dismiss();
                }
            });
        }

        public void loadCoupons(String appId, String appVer, String token, List<Integer> activityIds) {
            webView.loadCoupons(appId, appVer, token, activityIds);
        }
    }

}
