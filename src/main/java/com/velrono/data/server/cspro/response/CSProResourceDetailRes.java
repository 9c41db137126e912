package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CSProResourceDetailRes extends BaseRes {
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
