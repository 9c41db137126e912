/*
 * Implements the fail-handling view by building full-screen dialogs with CommonDialogView.Builder.
 * Each button press becomes an EventBus post, ReenterClassEvent, QuitClassEvent,
 * ResendMessageEvent or RetryLoginEvent, for other code to act on. Every show method returns at
 * once, dropping the dialog, while ScreenPrefs.landscapeSlideEnabled is set. setPresenter and
 * destroy bracket the view's life: the first hands this view to the presenter, and the second
 * dismisses the kept network dialog and tells the presenter to stop. Apart from that one kept
 * dialog, each call builds and shows a fresh one, so repeated calls can stack dialogs.
 */
package com.zaltenex.edu.module.failhandle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltenex.edu.R;
import com.zaltenex.edu.ScreenPrefs;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ReenterClassEvent;
import com.umeng.pro.RetryLoginEvent;
import de.greenrobot.event.EventBus;
import com.umeng.pro.MessageSendFailedEvent;
import com.umeng.pro.ResendMessageEvent;
import com.umeng.pro.QuitClassEvent;

public class FailHandleView implements FailHandleViewContract {
    protected FailHandlePresenterContract presenter;
    private Context context;
    /**
     * Holds only the network-unstable dialog, and is null until showNetworkUnstable first runs.
     */
    private Dialog dialog;

    public FailHandleView(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(FailHandlePresenterContract presenter) {
        this.presenter = presenter;
        // Links both ways: the presenter's view becomes this, so its handlers start reaching these
        // dialogs.
        this.presenter.accept(this);
    }

    @Override
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // presenter is used without a check, so setPresenter must have run before destroy. onEnd
        // stops further dialogs coming from the presenter.
        this.presenter.onEnd();
    }

    @Override
    public void showErrorDialog(String errMsg) {
        if (ScreenPrefs.landscapeSlideEnabled) {
            return;
        }
        // A single non-cancelable button is shown, so the user must press it. It passes the same
        // ReenterClassEvent(false, 0L, 0L) as the network dialog's confirm button.
        Dialog errorDialog = new Dialog(context, R.style.lc_dialog_fullscreen_dim);
        CommonDialogView.Builder builder = new CommonDialogView.Builder(errorDialog);
        builder.setLayoutId(R.layout.lc_dlg_common_5);
        builder.setMessage2((CharSequence) errMsg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new ReenterClassEvent(false, 0L, 0L));
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void showNetworkUnstable() {
        if (ScreenPrefs.landscapeSlideEnabled) {
            return;
        }
        // Built lazily on the first call and then kept. create, unlike show, returns the dialog
        // without displaying it.
        if (dialog == null) {
            Dialog errorDialog = new Dialog(context, R.style.lc_dialog_fullscreen_dim);
            CommonDialogView.Builder builder = new CommonDialogView.Builder(errorDialog);
            builder.setLayoutId(R.layout.lc_dlg_common_5);
            builder.setMessage2((CharSequence) "当前网络不稳定，连接已断开。是否尝试重新进入直播？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new ReenterClassEvent(false, 0L, 0L));
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            // Together with the confirm button, the user must choose reenter or quit, since the
            // dialog below cannot be cancelled.
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new QuitClassEvent());
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setCancelable(false);
            dialog = builder.create();
        }

        // Repeated disconnect reports show the same dialog once instead of stacking copies.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showResendDialog(MessageSendFailedEvent event) {
        if (ScreenPrefs.landscapeSlideEnabled) {
            return;
        }
        Dialog errorDialog = new Dialog(context, R.style.lc_dialog_fullscreen_dim);
        CommonDialogView.Builder builder = new CommonDialogView.Builder(errorDialog);
        builder.setLayoutId(R.layout.lc_dlg_common_5);
        builder.setMessage2((CharSequence) "重新发送消息？");
        builder.setNegativeButton("取消", null);
        // The dialog is cancelable and "取消" has no listener, so only "确定" passes ResendMessageEvent(event) onward.
        // Backing out does nothing.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new ResendMessageEvent(event));
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void showMessageDialog(String message, boolean exit) {
        if (ScreenPrefs.landscapeSlideEnabled) {
            return;
        }

        // With exit false there is one button, which passes QuitClassEvent. With exit true, "确定" passes
        // ReenterClassEvent(false, 0L, 0L) and "退出" passes QuitClassEvent.
        if (!exit) {
            final Dialog errorDialog = new Dialog(context, R.style.lc_dialog_fullscreen_dim);
            CommonDialogView.Builder builder = new CommonDialogView.Builder(errorDialog);
            builder.setLayoutId(R.layout.lc_dlg_common_5);
            builder.setMessage2((CharSequence)message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new QuitClassEvent());
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            Dialog errorDialog = new Dialog(context, R.style.lc_dialog_fullscreen_dim);
            CommonDialogView.Builder builder = new CommonDialogView.Builder(errorDialog);
            builder.setLayoutId(R.layout.lc_dlg_common_5);
            builder.setMessage2((CharSequence)message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new ReenterClassEvent(false, 0L, 0L));
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new QuitClassEvent());
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void showRetryDialog(String message, final int retryCount) {
        if (ScreenPrefs.landscapeSlideEnabled) {
            return;
        }
        Dialog retryDialog = new Dialog(context, R.style.lc_dialog_fullscreen_dim);
        CommonDialogView.Builder builder = new CommonDialogView.Builder(retryDialog);
        builder.setLayoutId(R.layout.lc_dlg_common_5);
        builder.setMessage2((CharSequence)message);
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // retryCount goes into RetryLoginEvent unchanged. The presenter uses 2 for an interactive login
                // failure and 1 for a suite login failure.
                EventBus.getDefault().post(new RetryLoginEvent(retryCount));
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Only records the click, and no event is posted.
        builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
