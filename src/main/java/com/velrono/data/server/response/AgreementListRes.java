package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.Agreement;
import java.io.Serializable;
import java.util.List;

public class AgreementListRes extends BaseRes {
    public AgreementListRes.MStatusBean mStatus;
    public List<Agreement> data;
    private boolean successful;
    private int statusCode;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public static class MStatusBean implements Serializable {
        public int code;
        public String msg;
    }
}
