/*
 * A Runnable that passes its stored boolean to the callback's onResult when run, so an executor or
 * handler can deliver the result later.
 */
package com.umeng.pro;

public class ListenerNotifier implements Runnable {

    public final DnsClient.Callback listener;
    public final boolean result;

    public ListenerNotifier(DnsClient.Callback listener, boolean result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.onResult(result);
    }
}
