// Stand-in for the JD Pay SDK's request (not served here): a POST of the content string to the url.
package com.quanotor.author.request.call;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final String url;
    private final Object tag;
    private final String content;
    private final MediaType mediaType;

    public PostStringRequest(String url, Object tag, int priority, int retry, String content, MediaType mediaType,
                             Map<String, String> params) {
        this.url = url;
        this.tag = tag;
        this.content = content;
        this.mediaType = mediaType;
    }

    public int getId() {
        return id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    Request toRequest() {
        return new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(mediaType, content == null ? "" : content)).build();
    }
}
