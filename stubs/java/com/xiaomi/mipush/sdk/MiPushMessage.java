// Stand-in for the Xiaomi push SDK (not served here): one pushed message.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private String title;
    private String content;
    private final Map<String, String> extra = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + ", extra=" + extra + "}";
    }
}
