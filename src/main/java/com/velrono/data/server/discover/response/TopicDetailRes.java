package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;

public class TopicDetailRes extends BaseRes {
    private boolean successful;
    private String data;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
