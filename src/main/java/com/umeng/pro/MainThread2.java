/*
 * Holds one Handler bound to the main looper, created when the class loads.
 */
package com.umeng.pro;

import android.os.Handler;
import android.os.Looper;

/**
 * @Descrip：主线程的Handler
 */
public class MainThread2 {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}
