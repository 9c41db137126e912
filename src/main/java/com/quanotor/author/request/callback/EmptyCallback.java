/*
 * The callback stored in ResponseCallback.DEFAULT_CALLBACK for callers that give none. parse
 * closes the body so the response's resources are released and returns null. Errors and successes
 * are ignored.
 */
package com.quanotor.author.request.callback;

import okhttp3.Response;
import okhttp3.Call;

final class EmptyCallback extends ResponseCallback<Object> {
    @Override
    public Object parse(Response response, int id) {
        if (response.body() != null) {
            response.body().close();
        }
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }

    @Override
    public void onSuccess(Object response, int id) {
    }

}
