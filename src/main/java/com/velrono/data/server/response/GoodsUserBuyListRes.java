package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;
import java.io.Serializable;
import java.util.List;

public class GoodsUserBuyListRes extends BaseRes {
    public List<GoodsUserBuyerItemBean> data;
    public GoodsUserBuyListRes.MStatusBean mStatus;
    private boolean successful;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

    public static class MStatusBean implements Serializable {
        public int code;
    }
}
