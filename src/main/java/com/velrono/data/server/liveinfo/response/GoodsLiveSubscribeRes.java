package com.velrono.data.server.liveinfo.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.liveinfo.entity.GoodsLiveSubscribeBean;
import java.io.Serializable;

public class GoodsLiveSubscribeRes extends BaseRes {
    public GoodsLiveSubscribeBean data;
    public GoodsLiveSubscribeRes.MStatusBean mStatus;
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
        public String tips;
    }
}
