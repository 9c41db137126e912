package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class ShareKeyRes extends BaseRes {
    public ShareKeyRes.DataBean data;
    private boolean successful;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        public String shareKey;
    }
}
