/*
 * Wraps a full-screen web dialog showing the goods page and relays the goods presenter's calls
 * into it. attachPresenter links the two both ways; after that the presenter drives showGoods,
 * loadGoods, updateBuyCount and onPaySuccess, while the close button and page callbacks go back to
 * the presenter or out over the greenrobot EventBus. A successful payment marks a reload that runs
 * when the dialog stops. onFinish detaches the presenter's view and discards the dialog.
 */
package com.zaltenex.liveclass.view.other.goods;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.view.LayoutSizes;
import com.zaltenex.liveclass.widget.dialog.SubscribingView;
import com.umeng.pro.OpenAppLinkEvent;
import com.umeng.pro.OpenCourseCenterEvent;

import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class GoodsPanel implements GoodsContract.View2 {

    private Context context;
    private GoodsDialog dialog;
    private GoodsContract.Presenter presenter;

    public GoodsPanel(Context context, GroupManager widgetConfig) {
        this.context = context;

        dialog = new GoodsDialog(context, widgetConfig);
    }

    /**
     * Must run before any page callback fires, since those callbacks call presenter without a null
     * check.
     */
    public void attachPresenter(GoodsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void onFinish() {
        // The presenter's onStart clears its view reference, so later session or bus updates stop
        // reaching this panel before the dialog goes away.
        presenter.onStart();

        if (dialog != null) {
            dialog.dismiss();
            dialog.unregister();
            // With the field nulled, a repeat onFinish skips this block, but the other view
            // methods need the dialog and must not follow it.
            dialog = null;
        }
    }

    @Override
    public void showGoods() {
        dialog.show();
    }

    @Override
    public void showEmpty() {
        dialog.dismiss();
    }

    @Override
    public void loadGoods(List<Integer> shoppingGoods, String wechatAppId, String appId, String version, String token, String teacherId, String lessonId) {
        dialog.loadGoods(shoppingGoods, wechatAppId, appId, version, token, teacherId, lessonId);
    }

    @Override
    public void updateBuyCount(boolean gotoBuy, Map<Integer, Integer> buttonCounts, int totalCount) {
        dialog.updateBuyCount(gotoBuy, buttonCounts, totalCount);
    }

    @Override
    public void onPaySuccess() {
        dialog.showPaySuccess();
    }

    /**
     * Dialog holding the goods web page; it fits its window to the orientation and turns page
     * events into presenter calls, bus posts or a dismiss.
     */
    private class GoodsDialog extends SubscribingView {

        private GoodsWebView webView;
        /**
         * Set by showPaySuccess and cleared by loadGoods or onStop; while set, the next onStop
         * reloads the page and pushes the buy counts again.
         */
        private boolean reloadPending = false;

        public GoodsDialog(Context context, GroupManager manager) {
            super(context);
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            setFullScreen(true);
            setTransparent(true);
            setManager(manager);
            setPriority(400);
            setListener(new SubscribingView.EventListener() {
                @Override
                public void onOrientationChanged(SubscribingView window, ScreenOrientation orientation) {
                    // Portrait docks an undimmed, unfocusable window at the bottom, sized
                    // landscapeHeight by docHeight; any other orientation centers a dimmed,
                    // focusable window sized landscapeHeight by landscapeHeight minus 50.
                    if (orientation == ScreenOrientation.Portrait) {
                        window.setDimEnabled(false);
                        window.setFocusable(false);
                        window.applyWindowFlags();
                        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        window.setSize(LayoutSizes.landscapeHeight, LayoutSizes.docHeight);
                    } else {
                        window.setDimEnabled(true);
                        window.setFocusable(true);
                        window.applyWindowFlags();
                        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        window.setSize(LayoutSizes.landscapeHeight, LayoutSizes.landscapeHeight - 50);
                    }
                }
            });

            setContentView(LiveClassResources.layout.lc_dialog_goods);

            View close = findViewById(LiveClassResources.id.lc_dialog_goods_close);
            close.setClickable(true);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the panel's showEmpty, which dismisses the dialog.
                    showEmpty();
                }
            });

            webView = (GoodsWebView)findViewById(LiveClassResources.id.lc_dialog_goods_webview);
            webView.setCallback(new GoodsWebView.Callback() {
                // Fires before either pay callback when the pay URL lists goods ids, so the
                // purchase is reported ahead of the payment step.
                @Override
                public void onSelectionChanged(List<Integer> ids) {
                    // 回调通知service层
                    presenter.reportPurchase(ids);
                }

                @Override
                public void onWechatPay(String appId, String partnerId, String prepayId, String pkg, String nonce, String timeStamp, String sign) {
                    // Reloads the page and re-pushes the buy counts. The live room has nothing to
                    // hand a WeChat payment to (see README), so nothing is paid.
                    webView.reload();
                    presenter.showEmpty();
                }

                @Override
                public void onAliPay(String payUrl) {
                    // Same order as the WeChat pay branch. The live room opens the pay URL through
                    // the app, as it opens its other links.
                    webView.reload();
                    presenter.showEmpty();
                    // Posted on the greenrobot bus, not the bus the presenters subscribe to.
                    OpenAppLinkEvent open = new OpenAppLinkEvent();
                    open.url = payUrl;
                    EventBus.getDefault().post(open);
                }

                @Override
                public void onClose() {
                    showEmpty();
                }

                @Override
                public void onOpenCourse() {
                    EventBus.getDefault().post(new OpenCourseCenterEvent());
                }
            });
        }

        /**
         * Clears any pending reload, since this load replaces the page; wechatAppId moves from
         * second to sixth argument to match loadGoodsPage.
         */
        private void loadGoods(List<Integer> shoppingGoods, String wechatAppId, String appId, String version, String token, String teacherId, String lessonId) {
            reloadPending = false;
            webView.loadGoodsPage(appId, version, token, teacherId, lessonId, wechatAppId, shoppingGoods);
        }

        private void updateBuyCount(boolean gotoBuy, Map<Integer, Integer> buttonCounts, int totalCount) {
            webView.updateBuyCount2(gotoBuy, buttonCounts, totalCount);
        }

        /**
         * Runs the page's paySuccess() script and defers the reload to onStop, so the page shown
         * after payment stays until the dialog stops.
         */
        private void showPaySuccess() {
            reloadPending = true;
            webView.init();
        }

        @Override
        protected void onStop() {
            super.onStop();
            if (reloadPending) {
                reloadPending = false;
                webView.reload();
                presenter.showEmpty();
            }
        }
    }
}
