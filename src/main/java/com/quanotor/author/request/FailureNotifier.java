/*
 * A Runnable that RequestManager.onRequestFailed hands to its Platform, delivering one failure to
 * a ResponseCallback.
 */
package com.quanotor.author.request;

import com.quanotor.author.request.callback.ResponseCallback;
import okhttp3.Call;

class FailureNotifier implements Runnable {

    final ResponseCallback callback;
    final Call call;
    final Exception exception;
    final int attempt;
    final RequestManager owner;

    FailureNotifier(RequestManager owner,ResponseCallback callback, Call call, Exception exception, int attempt) {
        this.owner = owner;
        this.callback = callback;
        this.call = call;
        this.exception = exception;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        // onError runs before onFinish. Both get the same int, which RequestManager.enqueue filled
        // with the request's id.
        callback.onError(call, exception, attempt);
        callback.onFinish(attempt);
    }

}
