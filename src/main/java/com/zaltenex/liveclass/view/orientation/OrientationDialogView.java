/*
 * Shows and hides a dialog that offers to switch the screen to landscape; it is built lazily the
 * first time it is needed and reused afterward. attach links this view with a presenter, which
 * then drives showSwitchDialog and hideSwitchDialog. onFinish detaches from the presenter and
 * tears the dialog down. The positive button posts a TargetEvent for Landscape on the bus, and the
 * negative button's listener does nothing.
 */
package com.zaltenex.liveclass.view.orientation;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.edu.common.group.GroupDialog;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.event.TargetEvent;
import com.zaltenex.liveclass.view.LayoutSizes;
import com.zaltenex.liveclass.view.orientation.OrientationContract.OrientationPresenter;
import com.zaltenex.liveclass.view.orientation.OrientationContract.OrientationView;

public class OrientationDialogView implements OrientationView {
    private Context context;
    private GroupManager config;

    private OrientationPresenter presenter;

    private GroupDialog dialog;

    public OrientationDialogView(Context context, GroupManager config) {
        this.context = context;
        this.config = config;
    }

    /**
     * The presenter gets this view at once, so its events can start reaching it; attach must come
     * before onFinish, which dereferences presenter.
     */
    public void attach(OrientationPresenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    /**
     * presenter.onStart clears the presenter's view reference so no more dialogs are requested;
     * the dialog is then dismissed, unregistered and dropped, so a later showSwitchDialog builds a
     * new one.
     */
    @Override
    public void onFinish() {
        this.presenter.onStart();

        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog.unregister();
            this.dialog = null;
        }
    }

    @Override
    public void showSwitchDialog() {
        // Built once and reused; the group manager and priority 600 are passed to GroupDialog as
        // they are.
        if (this.dialog == null) {
            this.dialog = new GroupDialog(context);
            this.dialog.setManager(config);
            this.dialog.setPriority(600);
            this.dialog.setDimEnabled(false);
            this.dialog.setFocusable(false);
            this.dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            this.dialog.setTransparent(true);
            this.dialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // Anchored at the top centre and pushed down by portraitChatTop, with dimming and
            // focus turned off.
            this.dialog.setOffsetY(LayoutSizes.portraitChatTop);
            CommonDialogView content = new CommonDialogView.Builder(dialog)
                    .setLayoutId(LiveClassResources.LayoutIds.lc_dlg_common_3)
                    .setIconRes(LiveClassResources.DrawableRes.lc_icon_switch_orientation)
                    .setMessage2("老师已开启你的白板权限，需要切换到横屏才能操作，是否要自动切换？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(new TargetEvent(ScreenOrientation.Landscape));
                        }
                    })
                    .build();
            this.dialog.setContentView(content);
        }

        this.dialog.show();
    }

    @Override
    public void hideSwitchDialog() {
        // Only dismisses; the instance is kept for the next show.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
