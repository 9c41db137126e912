/*
 * Shows a share dialog with three channel buttons and acts on the share info the presenter
 * returns. A click subscribes to presenter.share on an io thread and handles the result on the
 * main thread: the Key channel copies the title to the clipboard, others post a ShareResultEvent,
 * and both close the dialog. The dialog is built on the view's first dismiss call, which shows it,
 * and reused until onFinish discards it.
 */
package com.zaltenex.liveclass.view.other.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.edu.component.share.ShareInfo2;
import com.zaltenex.edu.component.share.ShareChannel;
import com.zaltenex.liveclass.model.event.share.ShareResultEvent;
import com.zaltenex.liveclass.view.LayoutSizes;
import com.zaltenex.liveclass.widget.dialog.SubscribingView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class SharePanel implements ShareContract.View2 {

    private Context context;
    private GroupManager widgetConfig;
    private ShareDialog dialog;
    private ShareContract.Presenter presenter;

    public SharePanel(Context context, GroupManager widgetConfig) {
        this.context = context;
        this.widgetConfig = widgetConfig;
    }

    public void attachPresenter(ShareContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void onFinish() {
        // Clears the presenter's view reference first, so a CloseEvent during teardown no longer
        // reaches this panel.
        presenter.onStart();

        if (dialog != null) {
            dialog.dismiss();
            dialog.unregister();
            dialog = null;
        }
    }

    /**
     * Creates the dialog on first use and shows it; later calls reuse the same dialog until
     * onFinish discards it.
     */
    @Override
    public void dismiss() {
        if (dialog == null) {
            dialog = new ShareDialog(context, widgetConfig);
        }
        dialog.show();
    }

    private class ShareDialog extends SubscribingView {

        /**
         * Emits once on unregister; share requests take it in takeUntil, so their callbacks stop
         * after teardown.
         */
        private PublishSubject<String> destroySubject = PublishSubject.create();

        public ShareDialog(Context context, GroupManager manager) {
            super(context);
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            setTransparent(true);
            setManager(manager);
            setPriority(450);
            setListener(new SubscribingView.EventListener() {
                @Override
                public void onOrientationChanged(SubscribingView window, ScreenOrientation orientation) {
                    // Portrait places an undimmed, unfocusable window at the bottom; other
                    // orientations center a dimmed, focusable one, and the size below stays the
                    // same.
                    if (orientation == ScreenOrientation.Portrait) {
                        window.setDimEnabled(false);
                        window.setFocusable(false);
                        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    } else {
                        window.setDimEnabled(true);
                        window.setFocusable(true);
                        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    }
                }
            });

            setContentView(LiveClassResources.layout.lc_dlg_share);
            setSize(LayoutSizes.shortSide, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

            View.OnClickListener shareClick = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The channel comes from the tag set in the loop below, so each button's tag
                    // must be a ShareChannel.
                    ShareChannel shareType = (ShareChannel)view.getTag();
                    // Each click starts a new request; subscribeOn runs it on an io thread and
                    // observeOn brings results to the main thread for the toast and clipboard.
                    presenter
                            .share(shareType)
                            .subscribeOn(Schedulers.io())
                            .takeUntil(destroySubject)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ShareInfo2>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(ShareInfo2 shareInfo) {
                                    onShareInfo(shareInfo);
                                }

                                public void onShareInfo(ShareInfo2 shareInfo) {
                                    // A Key result titled T puts T on the clipboard, labelled with
                                    // the package name, and shows a toast; Moment or Wechat
                                    // results are posted as a ShareResultEvent.
                                    if (shareInfo.getType() == ShareChannel.Key) {
                                        ClipboardManager m = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        m.setPrimaryClip(ClipData.newPlainText(getContext().getPackageName(), shareInfo.getTitle()));
                                        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ShareResultEvent event = new ShareResultEvent(shareInfo);
                                        EventBus.getDefault().post(event);
                                    }

                                    // Resolves to the dialog's own dismiss, closing it after a
                                    // result.
                                    dismiss();
                                }
                            });
                }
            };

            // Parallel arrays: index i binds button ids[i] to channel types[i], so both must keep
            // the same length and order.
            int[] ids = new int[] {LiveClassResources.id.lc_dlg_share_moments, LiveClassResources.id.lc_dlg_share_wechat, LiveClassResources.id.lc_dlg_share_key};
            ShareChannel[] types = new ShareChannel[] {ShareChannel.Moment, ShareChannel.Wechat, ShareChannel.Key};
            for (int i = 0; i < ids.length; i++) {
                View view = findViewById(ids[i]);
                view.setClickable(true);
                view.setTag(types[i]);
                view.setOnClickListener(shareClick);
            }

            View close = findViewById(LiveClassResources.id.lc_dlg_share_close);
            close.setClickable(true);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog's own dismiss, which closes it, not the panel's dismiss that
                    // shows it.
                    dismiss();
                }
            });
        }

        @Override
        public void unregister() {
            // The subject also completes, so it cannot signal again after this.
            super.unregister();
            destroySubject.onNext("destroy");
            destroySubject.onCompleted();
        }
    }
}
