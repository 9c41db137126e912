package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.UserAddressDetailBean;
import java.io.Serializable;
import java.util.List;

public class UserAddressDetailListRes extends BaseRes {
    public List<UserAddressDetailBean> data;
    public UserAddressDetailListRes.MStatusBean mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
