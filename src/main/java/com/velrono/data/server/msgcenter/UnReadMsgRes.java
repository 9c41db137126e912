package com.velrono.data.server.msgcenter;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class UnReadMsgRes extends BaseRes {
    public UnReadMsgRes.DataBean data;
    private boolean successful;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        public int total;
    }
}
