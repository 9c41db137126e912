// Stand-in for the JD Pay SDK's success notice (not served here): the twin of FailureNotifier for a parsed result.
package com.quanotor.author.request;

import com.quanotor.author.request.callback.ResponseCallback;

class SuccessNotifier implements Runnable {
    final ResponseCallback callback;
    final Object result;
    final int attempt;
    final RequestManager owner;

    SuccessNotifier(RequestManager owner, ResponseCallback callback, Object result, int attempt) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        callback.onSuccess(result, attempt);
        callback.onFinish(attempt);
    }
}
