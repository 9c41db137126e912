package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.OrderDetail;
import java.io.Serializable;

public class OrderDetailRes extends BaseRes {
    public OrderDetail data;
    public OrderDetailRes.MStatusBean mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
