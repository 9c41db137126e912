package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.UserOrderBean;
import java.io.Serializable;
import java.util.List;

public class UserOrderBeanListRes extends BaseRes {
    public List<UserOrderBean> data;
    public UserOrderBeanListRes.MStatusBean mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
