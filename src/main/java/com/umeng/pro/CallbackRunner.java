/*
 * Wraps a ConfigListener.onChanged(success) call in a Runnable so it can be posted to whichever
 * thread should deliver it.
 */
package com.umeng.pro;

import com.umeng.pro.ConfigProvider.ConfigListener;

public class CallbackRunner implements Runnable{
    public final boolean success;
    public final ConfigListener callback;

    public CallbackRunner(final BooleanFlag flag, final ConfigListener callback, boolean success){
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        // Any Throwable from the listener is printed and swallowed, so run() never propagates a
        // failure.
        try{
            callback.onChanged(success);
        }catch(Throwable t){
            t.printStackTrace();
        }
    }
}
