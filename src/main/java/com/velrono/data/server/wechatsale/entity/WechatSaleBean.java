package com.velrono.data.server.wechatsale.entity;

import java.io.Serializable;

public class WechatSaleBean implements Serializable {

    // TODO generated
    public String getPllUpMiniPramaPath(long arg0, boolean arg1, Object arg2) {
        return null;
    }
}
