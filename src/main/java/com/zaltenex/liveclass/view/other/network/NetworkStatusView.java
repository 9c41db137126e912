/*
 * Shows a warning dialog over a dimmed full-screen style while the reported signal level is Bad or
 * VeryBad, and hides it for any other level. setPresenter must be called first, because it stores
 * the presenter and attaches this view to it. onFinish later calls the presenter's onStart to
 * detach, then dismisses the dialog. The dialog is built the first time it is needed and reused
 * after that.
 */
package com.zaltenex.liveclass.view.other.network;

import android.app.Dialog;
import android.content.Context;

import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.LiveClassResources.DrawableRes;
import com.zaltenex.liveclass.LiveClassResources.LayoutIds;
import com.zaltenex.liveclass.LiveClassResources.StyleRes;
import com.umeng.pro.SignalLevel;

/**
 * 网络状态View
 */
public class NetworkStatusView implements NetworkStatusContract.View2 {

    protected NetworkStatusContract.Presenter presenter;

    private Context context;

    private Dialog dialog;

    public NetworkStatusView(Context context) {
        this.context = context;
    }

    /**
     * onFinish dereferences presenter, so it throws a NullPointerException if this method was
     * never called.
     */
    public void setPresenter(NetworkStatusContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void onFinish() {
        // Detaches this view from the presenter and hides the dialog if it is showing.
        this.presenter.onStart();
        dismissDialog();
    }

    /**
     * 更新网络状态
     * @param status 网络状态
     */
    @Override
    public void updateNetworkStatus(SignalLevel status) {
        // Only the two worst levels count as weak; every other level, including null, falls to the
        // else branch and hides the dialog.
        if (status == SignalLevel.Bad || status == SignalLevel.VeryBad) {
            // 网络差，显示Dialog
            showWeakNetworkDialog();
        } else {
            // 网络正常，隐藏Dialog
            dismissDialog();
        }
    }

    private void showWeakNetworkDialog() {
        // The dialog is built lazily, so repeated weak reports all show the same dialog instance.
        if (dialog == null) {
            dialog = new CommonDialogView.Builder(new DialogExt(context, StyleRes.lc_dialog_fullscreen_dim))
                    .setLayoutId(LayoutIds.lc_dlg_common)
                    .setTitle2("网络状况")
                    .setIconRes(DrawableRes.lc_icon_alert)
                    .setMessage2("当前网络状况较差，为不影响课程体验，请务必检查网络情况或及时更新网络")
                    .setCloseVisible2(true)
                    .create();
        }
        dialog.show();
    }

    private void dismissDialog() {
        // Checking isShowing lets this run on every good-level update even when the dialog was
        // never built or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();

        }
    }

}
