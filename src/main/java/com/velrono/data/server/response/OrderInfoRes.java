package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.OrderInfo;
import java.io.Serializable;

public class OrderInfoRes extends BaseRes {
    public OrderInfo data;
    public OrderInfoRes.MStatusBean mStatus;
    private boolean paySuccessful;
    private boolean successful;

    public boolean isPaySuccessful() {
        return paySuccessful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
