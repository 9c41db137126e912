package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class AddCommentRes extends BaseRes {
    private boolean successful;
    private AddCommentRes.DataBean data;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public AddCommentRes.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        private long commentId;

        public long getCommentId() {
            return commentId;
        }
    }
}
