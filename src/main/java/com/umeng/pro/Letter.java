/*
 * Immutable message holding an envelope string and a body expected to hold JSON, which getBodyJson
 * parses on demand.
 */
package com.umeng.pro;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {

    private final String envelope;

    /**
     * 消息内容，JSON格式。 
     */
    private final String body;

    /**
     * Constructor.
     * @param envelope
     * @param body 消息内容，JSON格式
     */
    public Letter(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    public String getEnvelope() {
        return envelope;
    }

    /**
     * 获取消息内容，JSON格式。
     * @return 消息内容的JSON序列
     */
    public String getBody() {
        return body;
    }

    /**
     * 获取消息内容作为Json格式
     * @return 如果body中不是JSON内容，则返回null
     */
    public JSONObject getBodyJson() {
        // A null or empty body returns null without logging. A body that fails to parse is logged
        // and also yields null, so callers cannot tell the two apart.
        if (TextUtils.isEmpty(body)) return null;
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            Logger.errorThrowable("Letter", "body is not JSON", e);
            return null;
        }
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
