package com.velrono.data.server.msgcenter;

import com.lorlanex.android.platform.server.BaseRes;

public class BaseResponse extends BaseRes {
    private boolean successful;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }
}
