package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class BooleanRes extends BaseRes {
    public boolean data;
    public BooleanRes.MStatusBean mStatus;
    private boolean successful;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
