/*
 * Shows a poor-network dialog when the signal level is Bad or VeryBad, and dismisses it for any
 * other level. The dialog is built the first time it is needed and reused after that. Nothing is
 * shown while ScreenPrefs.landscapeSlideEnabled is set. destroy dismisses the dialog before ending
 * the presenter, so setPresenter must have been called first.
 */
package com.zaltenex.edu.module.signal.view;

import android.app.Dialog;
import android.content.Context;

import com.zaltenex.edu.R;
import com.zaltenex.edu.ScreenPrefs;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.umeng.pro.SignalLevel;

/**
 * 信号UI
 */
public class SignalView implements SignalViewApi {
    protected SignalPresenter presenter;
    /**
     * Null until the first allowed show; kept afterwards for reuse and dismissal.
     */
    private Dialog dialog;

    private Context context;

    public SignalView(Context context) {
        this.context = context;
    }

    private void dismissDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private void showNetworkDialog(){
        if(ScreenPrefs.landscapeSlideEnabled){
            return;
        }

        if (dialog == null) {
            CommonDialogView.Builder dialogBuilder = new CommonDialogView.Builder(
                    new DialogExt(context, R.style.lc_dialog_fullscreen_dim));
            dialogBuilder.setLayoutId(R.layout.lc_dlg_common);
            dialogBuilder.setTitle2("网络状况");
            dialogBuilder.setIconRes(R.drawable.lc_icon_alert);
            dialogBuilder.setMessage2("当前网络状况较差，为不影响课程体验，请务必检查网络情况或及时更新网络");
            dialogBuilder.setCloseVisible2(true);
            dialog = dialogBuilder.create();
        }
        dialog.show();
    }

    @Override
    public void setPresenter(SignalPresenter presenter) {
        this.presenter = presenter;
        this.presenter.accept(this);
    }

    @Override
    public void updateSignal(SignalLevel request) {

        // Null and every other level take the dismiss branch, e.g. Good hides a showing dialog.
        if(request == SignalLevel.Bad || request == SignalLevel.VeryBad){
            showNetworkDialog();
        }else {
            dismissDialog();
        }
    }

    @Override
    public void destroy() {
        dismissDialog();
        presenter.onEnd();
    }


}
