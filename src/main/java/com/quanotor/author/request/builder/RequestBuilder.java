/*
 * A fluent builder for a request whose body is a string sent with a given media type. The url,
 * tag, priority, retry and params fields come from BaseRequestBuilder. build hands them all to
 * PostStringRequest and returns its RequestCall.
 */
package com.quanotor.author.request.builder;

import com.quanotor.author.request.call.PostStringRequest;
import com.quanotor.author.request.call.RequestCall;
import okhttp3.MediaType;

public class RequestBuilder extends BaseRequestBuilder<RequestBuilder> {
    /**
     * The media type sent with content, set through setBody.
     */
    private MediaType body;
    private String content;

    public RequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public RequestBuilder setBody(MediaType requestBody) {
        this.body = requestBody;
        return this;
    }

    public RequestCall build() {
        return new PostStringRequest(url, tag, priority, retry, content, body, params).build();
    }
}
