package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.CommentDetailBean;

public class CommentDetailRes extends BaseRes {
    private boolean successful;
    private CommentDetailBean data;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public CommentDetailBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
