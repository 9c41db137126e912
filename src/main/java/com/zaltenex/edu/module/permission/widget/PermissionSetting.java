/*
 * Keeps no state; its constructor takes a Context and does nothing with it.
 */
package com.zaltenex.edu.module.permission.widget;

import android.content.Context;

public final class PermissionSetting {

    public PermissionSetting(Context context) {
    }

}
