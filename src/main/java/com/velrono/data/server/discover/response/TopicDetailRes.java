package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;

public class TopicDetailRes extends BaseRes {
    private String data;

    public String getData() {
        return data;
    }
}
