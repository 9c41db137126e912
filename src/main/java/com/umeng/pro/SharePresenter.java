/*
 * Implements the ShareView side of a share component: it binds to a
 * ShareComponentContract.Presenter, builds a share dialog on demand and tears both down. The
 * dialog wires three channel buttons (Moment, Wechat, Key) to presenter.requestShare. Each request
 * runs on the IO scheduler and its results are handled on the main thread. A Key result puts the
 * title on the clipboard; any other result is turned into ShareParams, wrapped in a ShareEvent and
 * posted on the default EventBus. Shares and dismissals also post LiveRoomClickTrackEvent tracking
 * events.
 */
package com.umeng.pro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.component.share.ShareChannel;
import com.zaltenex.edu.component.share.ShareInfo2;

import de.greenrobot.event.EventBus;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class SharePresenter implements ShareView {
    private Context context;
    /**
     * Created on the first showShare and reused afterwards; destroy dismisses, destroys and clears
     * it, so a later showShare builds a fresh one.
     */
    private ShareDialog dialog;
    /**
     * Must be set through setPresenter before destroy runs or any share button is clicked, since
     * both call it directly.
     */
    private ShareComponentContract.Presenter presenter;
    private GroupManager group;

    public SharePresenter(Context context, GroupManager group) {
        this.context = context;
        this.group = group;
    }

    @Override
    public void destroy() {
        // Ends the presenter before tearing down the dialog; the dialog's destroy fires
        // closeSignal, which cuts off any share request still running.
        this.presenter.onEnd();
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
            dialog = null;
        }
    }

    @Override
    public void setPresenter(ShareComponentContract.Presenter presenter) {
        // Stores the presenter first, then hands this view over through accept, so any callback
        // made during accept finds the presenter already set.
        this.presenter = presenter;
        this.presenter.accept(this);
    }

    @Override
    public void showShare() {
        // Creating lazily keeps one dialog per view until destroy; repeated showShare calls
        // re-show the same instance with its existing listeners.
        if (dialog == null) {
            dialog = new ShareDialog(context, group);
        }
        dialog.show();
    }

    /**
     * Share sheet dialog that owns closeSignal, used to end pending share requests once the dialog
     * is destroyed.
     */
    private class ShareDialog extends FineDialog {

        /**
         * Emits once, from destroy; takeUntil on each share request unsubscribes as soon as it
         * fires, so no result reaches a destroyed dialog.
         */
        private PublishSubject<String> closeSignal = PublishSubject.create();

        public ShareDialog(Context context, GroupManager group) {
            super(context);
            initStyle();
            initWindow();
            setManager(group);
            setDialogWidth(450);
            // Portrait docks the dialog at the bottom, centred horizontally, with landscape sizing
            // off; any other orientation centres it with landscape width and height on.
            setOnOrientationChangeListener(new FineDialog.OnOrientationChangeListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, Orientation orientation) {
                    if (orientation == Orientation.Portrait) {
                        dialog.setLandscapeWidth(false);
                        dialog.setLandscapeHeight(false);
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    } else {
                        dialog.setLandscapeWidth(true);
                        dialog.setLandscapeHeight(true);
                        dialog.setGravity(Gravity.CENTER);
                    }
                }
            });
            // The content view must be set before the findViewById calls below, which look up the
            // share and close buttons in this layout.
            setContentView(R.layout.lc_dlg_share);
            setDialogHeight(AppLayout.shortSide);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The channel comes from the tag set in the button loop below, so each button
                    // yields its own ShareChannel.
                    ShareChannel channel = (ShareChannel) view.getTag();
                    // subscribeOn runs the request on the IO scheduler, takeUntil drops it when
                    // closeSignal fires, and observeOn delivers results on the main thread, where
                    // the toast and clipboard are used.
                    presenter.requestShare(channel)
                            .subscribeOn(Schedulers.io())
                            .takeUntil(closeSignal)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ShareInfo2>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failure is only shown as a short toast with the exception
                                    // message; the dialog stays open and no tracking event is
                                    // posted.
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(ShareInfo2 shareInfo) {
                                    // A Key result is copied to the clipboard as plain text; the
                                    // clip label is the package name and the copied text is the
                                    // share title.
                                    if (shareInfo.getType() == ShareChannel.Key) {
                                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setPrimaryClip(ClipData.newPlainText(getContext().getPackageName(), shareInfo.getTitle()));
                                        Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                                        if (context != null) {
                                            String label = context.getResources().getString(R.string.event_button_share_kl);
                                            trackEvent(label);
                                        }
                                    } else {
                                        //本组件使用Wx来显示特殊的“朋友圈”和“微信”，所以这里进行转化。
                                        ShareParams.SharePlatform platform = ShareParams.SharePlatform.WxSession;
                                        // Only Moment maps to WxTimeline; Wechat, and any other
                                        // non-Key channel, stays on WxSession.
                                        if (shareInfo.getType() == ShareChannel.Moment) {
                                            platform = ShareParams.SharePlatform.WxTimeline;
                                        }

                                        // 如果返回的是小程序参数，则使用小程序分享，否则当作普通的网页/图片进行分享
                                        String title = shareInfo.getTitle();
                                        String desc = shareInfo.getDesc();
                                        ShareContent shareContent = null;
                                        // Checked in priority order: a non-empty Wx user name
                                        // wins, then a non-empty code URL, and otherwise a web
                                        // page. For example, an empty user name plus a code URL
                                        // gives an ImageShareContent built from the local image
                                        // path, not from the URL that was tested.
                                        if (!TextUtils.isEmpty(shareInfo.getWxUserName())) {
                                            shareContent = new MiniProgramShareContent(
                                                    shareInfo.getWxUserName(),
                                                    shareInfo.getWxPath(),
                                                    shareInfo.getWebPageUrl()
                                            );
                                            // 小程序分享，使用单独的标题和描述
                                            title = shareInfo.getWxTitle();
                                            desc = shareInfo.getWxDesc();
                                        } else if (!TextUtils.isEmpty(shareInfo.getWxCodeUrl())) {
                                            // 带二维码图片的分享
                                            shareContent = new ImageShareContent(
                                                    shareInfo.getWxCodeImagePath()
                                            );
                                        } else {
                                            // 网页
                                            shareContent = new WebShareContent(
                                                    shareInfo.getUrl()
                                            );
                                        }
                                        ShareParams params = new ShareParams(
                                                platform,
                                                title,
                                                desc,
                                                null,
                                                shareContent
                                        );

                                        ShareEvent shareEvent = new ShareEvent(params);
                                        // The share is handed off by posting; this class calls no
                                        // share platform itself, so whatever subscribes to
                                        // ShareEvent on the default bus performs it.
                                        EventBus.getDefault().post(shareEvent);
                                        if (context != null) {
                                            String label;
                                            // The Wechat channel gets its own label; every other
                                            // channel that reaches here, which is Moment, gets the
                                            // moments label.
                                            if (shareInfo.getType() == ShareChannel.Wechat) {
                                                label = context.getResources().getString(R.string.event_button_share_wx);
                                                trackEvent(label);
                                            } else {
                                                label = context.getResources().getString(R.string.event_button_share_pyq);
                                                trackEvent(label);
                                            }
                                        }
                                    }
                                    // Both the Key branch and the share branch end here, and the
                                    // dismiss override also posts a close tracking event.
                                    dismiss();
                                }
                            });
                }
            };
            // viewIds and channelTags are parallel arrays: index i pairs a button with its
            // channel, so both must keep the same length and order.
            int[] viewIds = new int[]{
                    R.id.lc_dlg_share_moments,
                    R.id.lc_dlg_share_wechat,
                    R.id.lc_dlg_share_key
            };
            ShareChannel[] channelTags = new ShareChannel[]{
                    ShareChannel.Moment,
                    ShareChannel.Wechat,
                    ShareChannel.Key
            };
            for (int i = 0; i < viewIds.length; ++i) {
                View l = findViewById(viewIds[i]);
                l.setClickable(true);
                l.setTag(channelTags[i]);
                l.setOnClickListener(clickListener);
            }
            // The close button only dismisses; it does not destroy the dialog, so closeSignal does
            // not fire and a request already running can still deliver its result.
            View l = findViewById(R.id.lc_dlg_share_close);
            l.setClickable(true);
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Posts a LiveRoomClick event with the share-seat string and the given button label; it
         * reads context directly, so each caller checks context for null first.
         */
        private void trackEvent(String label) {
            EventBus.getDefault().post(new LiveRoomClickTrackEvent("LiveRoomClick",
                    context.getResources().getString(R.string.event_belong_seat_share),
                    label,
                    null));
        }

        @Override
        public void dismiss() {
            // Every dismissal, from the close button or after a share, also posts the close
            // tracking event when context is set.
            super.dismiss();
            if (context != null) {
                String label = context.getResources().getString(R.string.event_button_close);
                trackEvent(label);
            }
        }

        @Override
        public void destroy() {
            // After the base teardown, closeSignal emits and then completes, ending every
            // in-flight request that was chained with takeUntil.
            super.destroy();
            closeSignal.onNext("destroy");
            closeSignal.onCompleted();
        }
    }
}
