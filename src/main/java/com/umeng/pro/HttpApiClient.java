/*
 * Implements HttpService over OkHttp and Gson. getJson puts the parameters on the URL's query
 * string and sends a GET. postForm merges form and params into one url-encoded body and sends a
 * POST, and postJson is postForm with only params, its text then parsed by Gson. All three go
 * through execute, which runs the call synchronously on the calling thread, turns any non-2xx
 * status into an IOException and returns the body text.
 */
package com.umeng.pro;

import com.google.gson.Gson;
import com.zaltenex.android.hqdns.HttpService;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HttpService of the hand-written server APIs: the parameters go out as a query string (GET)
 * or as a form (POST), and the JSON answer is read with Gson.
 */
public class HttpApiClient implements HttpService {
    private final OkHttpClient client;
    private final Gson gson = new Gson();

    /**
     * The token is not sent by this client: each request carries its own token parameter.
     */
    public HttpApiClient(OkHttpClient client, String token) {
        this.client = client;
    }

    @Override
    public <T> T getJson(String url, Hashtable<String, String> params, Class<T> classOfT) throws Exception {
        // HttpUrl.get throws IllegalArgumentException for a malformed or non-http(s) URL before
        // any request is made.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter percent-encodes each name and value; Hashtable iteration has
                // no fixed order, so the parameter order in the query can vary.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        return gson.fromJson(execute(request), classOfT);
    }

    @Override
    public String postForm(String url, Hashtable<String, String> form, Hashtable<String, String> params) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // Form entries go in before params; a key present in both is sent twice, not
                // replaced.
                body.add(entry.getKey(), entry.getValue());
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        return execute(request);
    }

    @Override
    public <T> T postJson(String url, Hashtable<String, String> params, Class<T> classOfT) throws Exception {
        // For a null body text, Gson.fromJson returns null rather than throwing.
        return gson.fromJson(postForm(url, null, params), classOfT);
    }

    private String execute(Request request) throws IOException {
        // try-with-resources closes the response and releases its connection both on success and
        // when the status error is thrown.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // The whole body is read into memory inside the try, because a closed response's body
            // can no longer be read.
            return response.body() != null ? response.body().string() : null;
        }
    }
}
