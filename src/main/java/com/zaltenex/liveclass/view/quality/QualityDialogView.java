/*
 * Shows a dialog asking whether to change the video clarity; it is built lazily on first use and
 * then reused. A presenter drives it after attach. The positive button posts a NoneValue on the
 * bus, and the negative button's listener does nothing. onFinish detaches from the presenter and
 * dismisses the dialog but keeps the instance.
 */
package com.zaltenex.liveclass.view.quality;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.model.text.NoneValue;
import com.zaltenex.liveclass.view.LayoutSizes;
import com.zaltenex.liveclass.view.quality.QualityContract.QualityPresenter;
import com.zaltenex.liveclass.view.quality.QualityContract.QualityView;

public class QualityDialogView implements QualityView {
    protected QualityPresenter presenter;
    private Context context;

    private DialogExt dialog;

    public QualityDialogView(Context context) {
        this.context = context;
    }

    /**
     * attach must come before onFinish, which calls presenter.
     */
    public void attach(QualityPresenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void onFinish() {
        // onStart clears the presenter's view reference, so no new prompt is requested before the
        // dialog is dismissed.
        this.presenter.onStart();
        dismissDialog();
    }

    @Override
    public void showQualityDialog() {
        // Set up like the orientation dialog, but as a plain DialogExt with no group manager or
        // priority.
        if (this.dialog == null) {
            this.dialog = new DialogExt(context);
            this.dialog.setDimEnabled(false);
            this.dialog.setFocusable(false);
            this.dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            this.dialog.setTransparent(true);
            this.dialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            this.dialog.setOffsetY(LayoutSizes.portraitChatTop);
            CommonDialogView content = new CommonDialogView.Builder(dialog)
                    .setLayoutId(LiveClassResources.LayoutIds.lc_dlg_common_3)
                    .setIconRes(LiveClassResources.DrawableRes.lc_icon_video_quality)
                    .setMessage2("当前画质较卡顿，为了不影响课程体验，是否要切换画面清晰度？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Posted with no arguments, so listeners can act only on the event
                            // type.
                            EventBus.getDefault().post(new NoneValue());
                        }
                    })
                    .build();
            this.dialog.setContentView(content);
        }

        this.dialog.show();
    }

    /**
     * Null-checked, so onFinish works even if no dialog was ever shown.
     */
    private void dismissDialog() {
        if (dialog != null) {
            this.dialog.dismiss();
        }
    }
}
