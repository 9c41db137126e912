package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class CreateOrderRes extends BaseRes {
    public CreateOrderRes.CreateOrderDataBean data;
    private boolean successful;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

    public static class CreateOrderDataBean implements Serializable {
        public long buyOrderId;
        public String buyOrderCode;
    }
}
