package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.TypeUserCouponBeanList;
import java.io.Serializable;

public class UserCouponBeanListRes extends BaseRes {
    public TypeUserCouponBeanList data;
    public UserCouponBeanListRes.MStatusBean mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
