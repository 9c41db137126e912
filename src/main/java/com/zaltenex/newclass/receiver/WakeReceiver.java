/*
 * On any broadcast, rebinds the push tag made from the current user id as a decimal string,
 * ignoring the action and extras.
 */
package com.zaltenex.newclass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltenex.newclass.push.PushHelper;
import com.zaltenex.newclass.utils.AccountUtils;

public class WakeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushHelper.bindTag(context, String.valueOf(AccountUtils.getUserId()));
    }
}
