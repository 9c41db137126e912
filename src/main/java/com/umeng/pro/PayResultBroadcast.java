/*
 * Turns payment-result broadcasts into EventBus success events. register adds one shared static
 * receiver to the local broadcast manager for three actions, and unregister removes it. Two of the
 * actions carry a ResultState extra, and the third signals success by itself.
 */
package com.umeng.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zaltenex.edu.ResultState;
import de.greenrobot.event.EventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PayResultBroadcast {

    /**
     * Single static instance, so register and unregister always act on the same receiver whatever
     * context is passed.
     */
    private static PayResultReceiver receiver = new PayResultReceiver();

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zaltenex.intent.action.WXPAY_RESULT");
        intentFilter.addAction("zaltenex.intent.action.ALIPAY_RESULT");
        intentFilter.addAction("zaltenex.intent.action.PAY_SUCCESS");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    private static class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An action that is null or empty is dropped before the switch.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "zaltenex.intent.action.WXPAY_RESULT":
                case "zaltenex.intent.action.ALIPAY_RESULT": {
                    ResultState resultState = (ResultState) intent.getSerializableExtra("KAY_PAY_RESULT");
                    // Only ResultState.Success posts an event; any other state, or a missing
                    // extra, posts nothing.
                    if (resultState == ResultState.Success) {
                        EventBus.getDefault().post(new ChildRequestModel(ResultCode.Success));
                    }
                    break;
                }
                case "zaltenex.intent.action.PAY_SUCCESS":
                    // Posts success unconditionally, with no extra read.
                    EventBus.getDefault().post(new ChildRequestModel(ResultCode.Success));
                    break;
            }
        }
    }
}
