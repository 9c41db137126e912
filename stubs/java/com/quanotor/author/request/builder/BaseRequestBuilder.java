// Stand-in for the JD Pay SDK's request builder base (not served here): the url and the fields every request carries.
package com.quanotor.author.request.builder;

import java.util.Map;

public abstract class BaseRequestBuilder<T extends BaseRequestBuilder> {
    protected String url;
    protected Object tag;
    protected int priority;
    protected int retry;
    protected Map<String, String> params;

    public T setUrl(String url) {
        this.url = url;
        return (T) this;
    }
}
