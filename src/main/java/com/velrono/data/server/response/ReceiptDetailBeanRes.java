package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.ReceiptDetailBean;
import java.io.Serializable;

public class ReceiptDetailBeanRes extends BaseRes {
    public ReceiptDetailBean data;
    public ReceiptDetailBeanRes.MStatusBean mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
