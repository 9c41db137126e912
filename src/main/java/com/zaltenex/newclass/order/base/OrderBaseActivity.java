/*
 * Base activity for order screens. It owns an RxJava CompositeSubscription for the activity's
 * lifetime and adds the examination id to tracking properties. It also provides ActivityHandler,
 * so subclasses receive Handler messages in handlePayMessage without the handler keeping the
 * activity alive. The subscription set exists only from onCreate on.
 */
package com.zaltenex.newclass.order.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.lorlanex.android.platform.AppBasePermissionActivity;
import com.lorlanex.android.service.ServiceLocator;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class OrderBaseActivity extends AppBasePermissionActivity {
    protected CompositeSubscription compositeSubscription;

    /**
     * Messages that arrive after the activity has been collected are dropped by the null check.
     */
    protected static class ActivityHandler extends Handler {
        // Weak reference so the handler does not keep the activity alive
        private WeakReference<OrderBaseActivity> activityRef;
        public ActivityHandler(OrderBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderBaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.handlePayMessage(activity, msg);
            }
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("examinationID", ServiceLocator.getAppService().getExaminationId(this));
        return properties;
    }

    /**
     * Null before onCreate. After onDestroy it is cleared but not set to null.
     */
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes everything added so far; the composite itself can still accept new
        // subscriptions.
        compositeSubscription.clear();
    }

    /**
     * Empty by default; BasePayActivity overrides it to handle Alipay results.
     */
    protected void handlePayMessage(Activity activity, Message msg) {

    }
}
