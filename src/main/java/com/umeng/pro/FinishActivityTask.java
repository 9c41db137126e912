/*
 * Runnable that calls finish on the captured activity, so the call can be handed to anything that
 * runs a Runnable.
 */
package com.umeng.pro;

import android.app.Activity;

final class FinishActivityTask implements Runnable {
    final Activity activity;

    FinishActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
