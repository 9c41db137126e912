package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CartGroupInfo;
import java.io.Serializable;

public class CartGroupInfoRes extends BaseRes {
    public CartGroupInfo data;
    public CartGroupInfoRes.MStatusBean mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
