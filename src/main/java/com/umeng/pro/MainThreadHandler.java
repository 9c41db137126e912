/*
 * Process-wide Handler bound to the main Looper, used to post work onto the UI thread.
 */
package com.umeng.pro;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}
