/*
 * Popup across the screen width that shows queued tip messages one at a time. addMessage queues
 * text and starts a chain on the main-looper handler if none is running. Each show step displays
 * the head of the queue and schedules the next step 4 s later: another show while messages remain,
 * otherwise a dismiss. The queue and the chain flag are shared with addMessage under a lock on the
 * window.
 */
package io.vov.vitamio.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.player.R;

import io.vov.vitamio.utils.SignalHandler;

import java.util.ArrayList;

public class VideoTakeWeikeTipsWindow extends CustomPopupWindow {
    private TextView tips_text;
    private SignalDelayedHandler mSignalDelayedHandler;

    private final int MSG_SHOW_MESSAGE = 1;
    private final int MSG_DISMISS_MESSAGE = 2;

    private View parentView;

    /**
     * Read and changed by both addMessage and the handler; every access synchronizes on the
     * window.
     */
    private ArrayList<String> weikeTipsList = new ArrayList<String>();

    /**
     * True from the first add until the dismiss step finds the queue empty; while it is true, adds
     * only enqueue.
     */
    private boolean isShowChainActive = false;

    public VideoTakeWeikeTipsWindow(Context context, View parentView) {
        super(context);
        setContentView(R.layout.layout_window_take_weike_tips);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_background));

        tips_text = (TextView) findViewById(R.id.tips_text);

        setWidth(DensityUtils.screenWidth(getContext()));
        setHeight(DensityUtils.dp2px(context, 60));
        setOutsideTouchable(true);

        mSignalDelayedHandler = new SignalDelayedHandler(this);

        this.parentView = parentView;
    }

    public void addMessage(String message) {
        synchronized (this) {
            weikeTipsList.add(message);
            // Only an add while no chain is running starts the chain; later adds are picked up by the
            // pending show loop.
            if (!isShowChainActive) {
                isShowChainActive = true;
                mSignalDelayedHandler.sendSignalMessage(mSignalDelayedHandler.obtainMessage(MSG_SHOW_MESSAGE));
            }
        }
    }

    public void showMessage(String message) {
        Context context = getContext();
        // When the context is not a live Activity, the message is still taken off the queue but
        // not shown, and the chain keeps its timing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            tips_text.setText(message);
            // The y offset is -270 pixels from the parent window's top edge under
            // CENTER_HORIZONTAL gravity.
            showAtLocation(parentView, Gravity.CENTER_HORIZONTAL, 0, -270);
        }
    }

    private class SignalDelayedHandler extends SignalHandler<VideoTakeWeikeTipsWindow> {

        public SignalDelayedHandler(VideoTakeWeikeTipsWindow context) {
            super(context);
        }

        @Override
        protected void handleMessage(VideoTakeWeikeTipsWindow context, Message msg) {
            switch (msg.what) {
                case MSG_SHOW_MESSAGE:
                    synchronized (VideoTakeWeikeTipsWindow.this) {
                        // Example: adding A and then B right away shows A at once, B 4 s later and
                        // dismisses 4 s after B.
                        if (weikeTipsList.size() > 0) {
                            String message = weikeTipsList.get(0);
                            // remove(Object) removes the first equal element, which is index 0
                            // here, so duplicate texts still show in order.
                            weikeTipsList.remove(message);

                            showMessage(message);

                            if (weikeTipsList.size() > 0) {
                                sendSignalMessageDelayed(obtainMessage(MSG_SHOW_MESSAGE), 4000);
                            } else {
                                sendSignalMessageDelayed(obtainMessage(MSG_DISMISS_MESSAGE), 4000);
                            }
                        }
                    }

                    break;
                case MSG_DISMISS_MESSAGE:
                    synchronized (VideoTakeWeikeTipsWindow.this) {
                        // Messages added during the last 4 s are shown straight away, and the
                        // chain flag stays true.
                        if (weikeTipsList.size() > 0) {
                            sendSignalMessage(obtainMessage(MSG_SHOW_MESSAGE));
                            break;
                        }
                        // Cleared under the lock, so a concurrent add either lands before this
                        // check and is shown, or starts a fresh chain.
                        isShowChainActive = false;
                    }
                    // The popup is dismissed only while the parent view is still attached to a
                    // window.
                    if (parentView != null && parentView.getWindowToken() != null) {
                        dismiss();
                    }

                    break;
            }
        }
    }
}
