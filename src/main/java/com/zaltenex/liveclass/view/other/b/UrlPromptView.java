/*
 * Asks the user, in a full-screen dimmed dialog, whether to open a URL in an external browser. The
 * positive button opens it and shows a toast if no browser could be launched. The view registers
 * with the presenter through attachPresenter, and onFinish detaches it and dismisses the last
 * dialog.
 */
package com.zaltenex.liveclass.view.other.b;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltenex.ghost.utils.BrowserLauncher;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.LiveClassResources;

public class UrlPromptView implements PromptContract.PromptView {
    private Context context;

    private Dialog dialog;

    private PromptContract.PromptPresenter presenter;

    public UrlPromptView(Context context) {
        this.context = context;
    }

    public void attachPresenter(PromptContract.PromptPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void onFinish() {
        presenter.onStart();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showUrl(final String url) {
        // Each call builds a new dialog and keeps only the latest one in the field, so onFinish
        // dismisses only that one.
        dialog = new Dialog(context, LiveClassResources.style.lc_dialog_fullscreen_dim);
        new CommonDialogView.Builder(dialog)
                .setLayoutId(LiveClassResources.layout.lc_dlg_common_5)
                .setTitle2("提示")
                .setMessage2("使用浏览器打开网页\n" + url)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!BrowserLauncher.openBrowser(context, url)) {
                            Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }
}
