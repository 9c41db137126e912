package com.velrono.data.server.goodsdetail.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;

public class GoodsPintuanCheckRes extends BaseRes {
    private boolean successful;
    private GoodsPintuanCheckInfo data;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public GoodsPintuanCheckInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
