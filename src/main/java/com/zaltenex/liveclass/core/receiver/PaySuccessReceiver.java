package com.zaltenex.liveclass.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.event.state.ConfigEvent;
import com.zaltenex.liveclass.model.Outcome;

/**
 * While a live room is open, turns the local broadcast of a WeChat payment made from the room
 * (WXPayEntryActivity) into a successful payment outcome on the bus.
 */
public class PaySuccessReceiver extends BroadcastReceiver {

    public static final String ACTION_PAY_SUCCESS = "hqqt.intent.action.PAY_SUCCESS";

    private static PaySuccessReceiver receiver;

    public static void register(Context context) {
        if (receiver == null) {
            receiver = new PaySuccessReceiver();
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .registerReceiver(receiver, new IntentFilter(ACTION_PAY_SUCCESS));
        }
    }

    public static void unregister(Context context) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new ConfigEvent(Outcome.Success));
    }
}
