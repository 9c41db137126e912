/*
 * Times an LBS request and hands its response to a subclass on a shared handler: markStart records
 * the start, onResponse reposts the response to the media SDK handler, and there elapsed is set
 * before onResult runs.
 */
package com.umeng.pro;

import android.os.SystemClock;
import android.util.Log;

import sdk.net.proto.lbs.request.BaseRequest;

public abstract class BaseLbsOperation<T extends BaseResponse2> extends BaseRequest<T> {
    public long startTime;
    /**
     * -1 means no response has been dispatched yet.
     */
    public long elapsed = -1L;

    private void dispatchResponse(T response) {
        // If markStart was never called, startTime is 0, so elapsed equals the raw uptime.
        elapsed = now() - startTime;
        Log.e("BaseLbsOperationEx", "onResponse: " + response);
        onResult(response);
    }

    private long now() {
        return SystemClock.elapsedRealtime();
    }

    public abstract void onResult(T response);

    @Override
    public void onResponse(T response) {
        HandlerManager.getMediaSdkHandler().post(() -> dispatchResponse(response));
    }

    @Override
    public void onCancelled() {
    }

    public long getElapsed() {
        return elapsed;
    }

    public void markStart() {
        startTime = now();
    }
}
