package com.quanotor.author.request.builder;

import com.quanotor.author.request.call.PostStringRequest;
import com.quanotor.author.request.call.RequestCall;
import com.umeng.pro.x01;

public class RequestBuilder extends BaseRequestBuilder<RequestBuilder> {
    private x01 body;
    private String content;

    public RequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public RequestBuilder setBody(x01 requestBody) {
        this.body = requestBody;
        return this;
    }

    /**
     * Every request built here is a PostStringRequest. content and body stay null unless set.
     */
    public RequestCall build() {
        return new PostStringRequest(url, tag, priority, retry, content, body, params).build();
    }
}
