/*
 * Opens phone login when the held module config's isSupportSina flag is set, and password login
 * otherwise; setConfig must have run first, as the config is dereferenced unchecked.
 */
package com.lorlanex.android.account;

import android.content.Context;

import com.lorlanex.android.service.RouterNavigator;

public class AccountNavigator {


    public static void openAccountEntry(Context context) {
        if(ModuleConfigHolder.getConfig().isSupportSina()) {
            RouterNavigator.openPhoneLogin(context);
        } else {
            RouterNavigator.openPasswordLogin(context);
        }
    }
}
