// Stand-in for the JD Pay SDK's call (not served here): one request sent through RequestManager's client.
package com.quanotor.author.request.call;

import com.quanotor.author.request.RequestManager;
import com.quanotor.author.request.callback.ResponseCallback;

import okhttp3.Call;

public class RequestCall {
    private final PostStringRequest request;
    private Call call;

    RequestCall(PostStringRequest request) {
        this.request = request;
    }

    public PostStringRequest getRequest() {
        return request;
    }

    public Call getCall() {
        if (call == null) {
            call = RequestManager.getInstance().getClient().newCall(request.toRequest());
        }
        return call;
    }

    public void execute(ResponseCallback callback) {
        if (callback != null) {
            callback.onStart(getCall().request(), request.getId());
        }
        RequestManager.getInstance().enqueue(this, callback);
    }
}
