// Stand-in for the Xiaomi push SDK (not served here): one pushed message.
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a pushed message's title, content, pass-through flag, notified flag and string extras.
 * fromBundle reads these from the delivery extras, and a null bundle leaves every field at its
 * default.
 */
public class MiPushMessage {
    private String title;
    private String content;
    private int passThrough;
    private boolean notified;
    private final Map<String, String> extra = new HashMap<>();

    /** The message as delivered: title, content, passThrough (1 = pass-through), isNotified and extra (a Bundle of strings). */
    public static MiPushMessage fromBundle(Bundle bundle) {
        MiPushMessage message = new MiPushMessage();
        if (bundle != null) {
            message.title = bundle.getString("title");
            message.content = bundle.getString("content");
            message.passThrough = bundle.getInt("passThrough");
            message.notified = bundle.getBoolean("isNotified");
            Bundle extra = bundle.getBundle("extra");
            if (extra != null) {
                for (String key : extra.keySet()) {
                    message.extra.put(key, extra.getString(key));
                }
            }
        }
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public boolean isNotified() {
        return notified;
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
        return "MiPushMessage{title=" + title + ", content=" + content + ", passThrough=" + passThrough
                + ", isNotified=" + notified + ", extra=" + extra + "}";
    }
}
