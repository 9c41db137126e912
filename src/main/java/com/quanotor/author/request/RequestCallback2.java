/*
 * Turns OkHttp's asynchronous outcome into RequestManager calls. Transport errors, canceled calls,
 * rejected responses and parse errors go to onRequestFailed, and a parsed result goes to
 * onRequestSucceeded. The int it carries is the request id from RequestManager.enqueue and is
 * passed to every callback method.
 */
package com.quanotor.author.request;

import com.quanotor.author.request.callback.ResponseCallback;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

class RequestCallback2 implements Callback {

    final ResponseCallback callback;
    final int attempt;
    final RequestManager owner;

    RequestCallback2(RequestManager owner,ResponseCallback callback, int attempt) {
        this.owner = owner;
        this.callback = callback;
        this.attempt = attempt;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        owner.onRequestFailed (call, e, callback, attempt);
    }



    @Override
    public void onResponse(final Call call, final Response response) {
        //请求成功
        if (call.isCanceled()) {
            // A call canceled after its response arrived is still reported as a failure, with an
            // IOException reading "Canceled!". The response is closed because nothing will read
            // it.
            owner.onRequestFailed(call, new IOException("Canceled!"), callback, attempt);
            response.close();
            return;
        }
        // The callback decides what counts as accepted. With the default isSuccess, a 404 returns
        // false and the failure message ends with the code 404.
        if (!callback.isSuccess(response, attempt)) {
            owner.onRequestFailed(call, new IOException("request failed , reponse's code is : " + response.code()), callback, attempt);
            response.close();
            return;
        }

        // Any exception from parse, not only IOException, becomes a failure, so a body that cannot
        // be parsed never reaches onRequestSucceeded.
        try {
            Object o = callback.parse(response, attempt);
            owner.onRequestSucceeded(o, callback, attempt );
        } catch (Exception e) {
            owner.onRequestFailed(call, e, callback, attempt);
        }

    }
}
