/*
 * Event object that carries one OkHttp Request, returned by getRequest exactly as it was given.
 */
package com.umeng.pro;

import okhttp3.Request;

public class RequestHolder extends BaseEvent{
    Request request;

    public RequestHolder(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
