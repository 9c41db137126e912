package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CreateAddressBean;
import java.io.Serializable;

public class CreateAddressRes extends BaseRes {
    public CreateAddressBean data;
    public CreateAddressRes.MStatusBean mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
