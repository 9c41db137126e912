/*
 * Delivers one decoded response to its request: buffered requests get the raw buffer with the
 * response code, message and request id, and the others get the response object through
 * onResponse. Any throwable is logged and swallowed, so the thread running the task carries on.
 */
package com.umeng.pro;

import sdk.net.proto.lbs.request.BaseRequest;

import java.nio.ByteBuffer;

public class ResponseTask implements Runnable {
    public final BaseRequest sender;
    public final ByteBuffer buffer;
    public final Marshallable2 response;

    public ResponseTask(
            EnsureSender ensureSender,
            BaseRequest sender,
            ByteBuffer buffer,
            Marshallable2 response) {
        this.sender = sender;
        this.buffer = buffer;
        this.response = response;
    }

    @Override
    public void run() {
        try {

            if (sender.isBuffered()) {
                sender.onBufferedResponse(buffer, response.getCode(), response.getMessage(), sender.getRequestId());
            } else {
                sender.onResponse(response);
            }

        } catch (Throwable throwable) {
            Logger5.error("EnsureSender", "onResponse error " + throwable);
        }
    }
}
