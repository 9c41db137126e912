/*
 * A callback that reads the whole response body as a String, leaving only onError and onSuccess
 * for subclasses to implement.
 */
package com.quanotor.author.request.callback;

import okhttp3.Response;

import java.io.IOException;

public abstract class StringCallback extends ResponseCallback<String> {

    @Override
    public String parse(Response response, int id) throws IOException {
        return parseString(response, id);
    }

    public String parseString(Response response, int id) throws IOException {
        // string() reads the full body into memory and closes it, so the response needs no further
        // closing.
        return response.body().string();
    }
}
