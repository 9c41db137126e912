/*
 * Holds the OkHttp client that runs requests and routes their results back to ResponseCallback
 * objects. enqueue starts a RequestCall asynchronously with a RequestCallback2. That callback
 * reports back through onRequestFailed or onRequestSucceeded. Each of these wraps the callback in
 * a notifier Runnable and hands it to the Platform chosen at construction. The request's id is
 * passed along the whole way to every callback method.
 */
package com.quanotor.author.request;

import com.quanotor.author.request.builder.RequestBuilder;
import com.quanotor.author.request.call.RequestCall;
import com.quanotor.author.request.callback.ResponseCallback;
import com.quanotor.author.request.platform.Platform;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 请求器
 *
 */
public class RequestManager {

    /**
     * volatile so that the double-checked lock in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile RequestManager instance;

    private OkHttpClient client;

    private Platform platform;

    public RequestManager(OkHttpClient client) {
        // A null client falls back to a default OkHttpClient.
        if (client == null) {
            client = new OkHttpClient();
        }
        this.client = client;
        this.platform = Platform.get();
    }

    public static RequestManager getInstance() {
        return getInstance(null);
    }

    /**
     * Only the call that creates the instance uses client. Later calls return the existing
     * instance and ignore their argument, and getInstance() passes null.
     */
    public static RequestManager getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null)
                    instance = new RequestManager(client);
            }
        }
        return instance;
    }

    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    public void enqueue(final RequestCall request, ResponseCallback callback) {
        // A null callback is replaced by DEFAULT_CALLBACK, so RequestCallback2 always gets a
        // callback from here.
        if (callback == null) {
            callback = ResponseCallback.DEFAULT_CALLBACK;
        }
        final int id = request.getRequest().getId();
        request.getCall().enqueue(new RequestCallback2(this, callback, id));
    }


    public void onRequestFailed(final Call call, final Exception e,
                                final ResponseCallback callback, final int id) {
        // With a null callback the result is dropped. enqueue never passes null, so this matters
        // only for direct calls.
        if (callback == null) return;
        platform.execute(new FailureNotifier(this,callback, call, e, id));
    }

    public void onRequestSucceeded(final Object result,
                                   final ResponseCallback callback, final int id) {
        if (callback == null) return;
        platform.execute(new SuccessNotifier(this, callback, result, id));
    }

    public OkHttpClient getClient() {
        return client;
    }



}
