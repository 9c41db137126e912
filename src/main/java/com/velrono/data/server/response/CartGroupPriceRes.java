package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CartGroupPrice;
import java.io.Serializable;

public class CartGroupPriceRes extends BaseRes {
    public CartGroupPrice data;
    public CartGroupPriceRes.MStatusBean mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
