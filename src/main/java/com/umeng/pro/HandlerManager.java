/*
 * Lazily creates and caches one background HandlerThread and Handler per purpose, so all callers
 * of a given getter post work to the same single thread. Each getter is static synchronized, so
 * they share the class lock and concurrent first calls through the getters do not create a thread
 * or handler twice. Each thread is started before its looper is requested, and the handlers are
 * built as SafeHandler instances. safePostOrExecute queues a runnable on a handler and runs it on
 * the calling thread when the post does not succeed.
 */
package com.umeng.pro;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class HandlerManager {

    public static Handler rtmCallHandler;
    public static HandlerThread rtmCallThread;
    public static Handler requestHandler;
    public static HandlerThread requestThread;
    public static Handler mediaSdkHandler;
    public static HandlerThread mediaSdkThread;
    public static Handler callbackHandler;
    public static HandlerThread callbackThread;
    public static Handler daemonHandler;
    public static HandlerThread daemonThread;
    public static Handler otherHandler;
    public static Handler httpRequestHandler;
    public static HandlerThread httpRequestThread;
    public static HandlerThread otherThread;

    /**
     * The thread must be started before getLooper, which waits until the looper is ready. The
     * thread and the handler are checked separately, so a handler cleared on its own is rebuilt on
     * the existing thread. The other getters follow the same pattern with their own thread names.
     */
    public static synchronized Handler getRtmCallHandler() {
        if (rtmCallThread == null) {
            rtmCallThread = new HandlerThread("rtm_call_timer");
            rtmCallThread.start();
        }

        if (rtmCallHandler == null) {
            rtmCallHandler = new HandlerManager.SafeHandler(rtmCallThread.getLooper(), "rtm_call_timer_call_and_callback");
        }

        return rtmCallHandler;
    }

    public static synchronized Handler getRequestHandler() {
        if (requestThread == null) {
            requestThread = new HandlerThread("bigosdk-req");
            requestThread.start();
        }

        if (requestHandler == null) {
            requestHandler = new HandlerManager.SafeHandler(requestThread.getLooper(), "reqHandler");
        }

        return requestHandler;
    }

    public static synchronized Handler getOtherHandler() {
        if (otherThread == null) {
            otherThread = new HandlerThread("bigosdk-other");
            otherThread.start();
        }

        if (otherHandler == null) {
            otherHandler = new HandlerManager.SafeHandler(otherThread.getLooper(), "otherHandler");
        }

        return otherHandler;
    }

    public static synchronized Handler getMediaSdkHandler() {
        if (mediaSdkThread == null) {
            mediaSdkThread = new HandlerThread("mediasdk_api_call_and_callback");
            mediaSdkThread.start();
        }

        if (mediaSdkHandler == null) {
            mediaSdkHandler = new HandlerManager.SafeHandler(mediaSdkThread.getLooper(), "mediasdk_api_call_and_callback");
        }

        return mediaSdkHandler;
    }

    public static synchronized Handler getDaemonHandler() {
        if (daemonThread == null) {
            daemonThread = new HandlerThread("bigosdk-daemon");
            daemonThread.start();
        }

        if (daemonHandler == null) {
            daemonHandler = new HandlerManager.SafeHandler(daemonThread.getLooper(), "handler");
        }

        return daemonHandler;
    }

    /**
     * Handler.post returns false when the target looper is quitting, and an exception from post is
     * logged instead of thrown. In both cases the runnable still runs, synchronously on the
     * caller's thread, so it is not dropped.
     */
    public static void safePostOrExecute(Handler handler, Runnable runnable){
        boolean post = false;
        try {
            post = handler.post(runnable);
        }catch (IllegalArgumentException | IllegalStateException e){
            Log.e("BigDaemonoSdkDaemon", "safePostOrExecute: " + e);
        }finally {
            // run on the calling thread whenever the runnable was not queued
            if (!post) {
                runnable.run();
            }
        }
    }
    /**
     * Handler bound to the given looper; its overrides delegate directly to the base Handler
     * behavior.
     */
    public static final class SafeHandler extends Handler {
        public SafeHandler(Looper looper, String desc) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
}
