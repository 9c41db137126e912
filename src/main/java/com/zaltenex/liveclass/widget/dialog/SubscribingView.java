/*
 * A GroupDialog that reports screen orientation to one optional listener. It reports once whenever
 * content is set, using the orientation stored in ScreenOrientationConfig. It reports again for
 * each ReferenceEvent posted on the default EventBus while the dialog is registered with a
 * manager. The subscription is created in setManager and released in unregister, so these calls
 * are expected in that order.
 */
package com.zaltenex.liveclass.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.edu.common.group.GroupViewManager;
import com.zaltenex.edu.common.group.GroupDialog;
import com.zaltenex.edu.common.group.GroupView;
import com.zaltenex.liveclass.config.ScreenOrientationConfig;
import com.zaltenex.liveclass.event.ReferenceEvent;

import rx.Subscription;
import rx.functions.Action1;

public class SubscribingView extends GroupDialog implements GroupView {
    /**
     * Set by setManager and cleared back to null by unregister; null before any manager has been
     * set.
     */
    private Subscription subscription;
    private EventListener listener;

    public SubscribingView(Context context) {
        super(context);
    }

    @Override
    public void setManager(GroupViewManager manager) {
        super.setManager(manager);

        // Each ReferenceEvent's target orientation is handed to the listener as it is, with this
        // dialog as the sender.
        subscription = EventBus.getDefault().toObservable(ReferenceEvent.class)
                .subscribe(new Action1<ReferenceEvent>() {
                    @Override
                    public void call(ReferenceEvent event) {
                        dispatchEvent(event.getTarget());
                    }
                });
    }

    @Override
    public void unregister() {
        // The event stream is dropped before the superclass unregisters, and the field is nulled
        // so the subscription is not kept.
        EventBus.unsubscribe(subscription);
        subscription = null;
        super.unregister();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The current orientation is sent only after the content exists, so the listener can fit
        // the new views to it; the other two overloads do the same.
        dispatchEvent(ScreenOrientationConfig.getScreenOrientation());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        dispatchEvent(ScreenOrientationConfig.getScreenOrientation());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        dispatchEvent(ScreenOrientationConfig.getScreenOrientation());
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    protected void dispatchEvent(ScreenOrientation target) {
        // Without a listener the orientation is dropped, not queued for a later setListener.
        if (listener != null) {
            listener.onOrientationChanged(this, target);
        }
    }

    public interface EventListener {
        void onOrientationChanged(SubscribingView sender, ScreenOrientation target);
    }
}
