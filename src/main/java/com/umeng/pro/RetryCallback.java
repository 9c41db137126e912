/*
 * Request callback for one attempt of a PendingRequest. On success it resets the client's
 * reconnect count, raises maxRetries by one up to 3, marks the attempt true and stores the
 * response. On finish it marks the attempt false and calls handleResult(true).
 */
package com.umeng.pro;

import media.client.core.lbs.request.BaseRequest;

public class RetryCallback extends BaseRequest {
    public RetryCallback(PendingRequest pendingRequest, int index) {
        this.owner = pendingRequest;
        this.attempt = index;
    }

    @Override
    public Response2 getResult() {
        return owner.delegate.getResponse();
    }

    @Override
    public void onFinish() {
        owner.onBooleanValue(attempt, false);
        owner.handleResult(true);
    }

    @Override
    public void onNext(Response2 resultHttpResponse) {
        LbsImpl lbsImpl = owner.client;
        lbsImpl.reconnectCount = 0;
        int i = lbsImpl.maxRetries;
        // E.g. 2 becomes 3, while 3 or more stays as it is.
        if (i < 3) {
            lbsImpl.maxRetries = i + 1;
        }
        owner.onBooleanValue(attempt,true);
        owner.delegate.setResponse(resultHttpResponse);
    }

    public final PendingRequest owner;
    public final int attempt;
}
