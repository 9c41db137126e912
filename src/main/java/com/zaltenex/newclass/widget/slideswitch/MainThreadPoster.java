/*
 * Runs a Runnable 16 ms later on the Looper that the static Handler binds to, which is the Looper
 * of the thread that first loads this class, by sending a message with what 1000 that carries the
 * Runnable.
 */
package com.zaltenex.newclass.widget.slideswitch;

import android.os.Handler;
import android.os.Message;

public class MainThreadPoster {

    private static final Handler HANDLER;

    static {
        HANDLER = new MainHandler();
    }

    public static void post(Runnable r){
        Message m = new Message();
        m.what = 1000;
        m.obj = r;
        HANDLER.sendMessageDelayed(m, 16);
    }

    private static class MainHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1000 && msg.obj != null){
                Runnable r = (Runnable) msg.obj;
                r.run();
            }
        }
    }

}
