package com.lorlanex.android.account.response;

import com.lorlanex.android.platform.server.BaseRes;

public class ThirdUserResponse extends BaseRes {
    public CharSequence rMsg;
    public String rCode;
    private boolean successful;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }
}
