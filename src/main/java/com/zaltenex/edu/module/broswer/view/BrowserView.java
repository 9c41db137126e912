/*
 * Shows a fullscreen confirmation dialog with the URL and, on confirm, asks BrowserLauncher to
 * open it in an external browser, showing a toast on failure. setPresenter links both sides by
 * calling the presenter's accept. destroy ends the presenter before dismissing the dialog.
 */
package com.zaltenex.edu.module.broswer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.BrowserLauncher;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BrowserView implements BrowserDisplay {
    private Context context;
    private BrowserPresenter presenter;
    /**
     * Holds only the most recent dialog; each openInBrowser call replaces it, so destroy dismisses
     * just the last one shown.
     */
    private Dialog dialog;

    public BrowserView(Context context) {
        this.context = context;
    }

    @Override
    public void openInBrowser(final String url) {
        dialog = new Dialog(context, R.style.lc_dialog_fullscreen_dim);
        CommonDialogView.Builder b = new CommonDialogView.Builder(dialog);
        b.setLayoutId(R.layout.lc_dlg_common_5);
        b.setTitle2("提示");
        b.setMessage2("使用浏览器打开网页\n" + url);
        b.setNegativeButton("取消", null);
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // A false return from openBrowser is reported to the user with a short toast
                // instead of failing silently.
                if (!BrowserLauncher.openBrowser(context, url)) {
                    Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        b.show();
    }

    @Override
    public void destroy() {
        // Requires setPresenter to have run first, since presenter is dereferenced unconditionally
        // here.
        presenter.onEnd();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void setPresenter(final BrowserPresenter presenter) {
        this.presenter = presenter;
        presenter.accept(this);
    }
}
