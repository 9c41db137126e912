/*
 * Read-only result of a check: three boolean flags and a message string, each with a getter. The
 * class never assigns them, so unset flags read false and the message reads null.
 */
package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;

public class GoodsPintuanCheckInfo implements Serializable {
    private boolean canTuanAvailable;
    private String message;
    private boolean sholdShowErrorTips;
    private boolean kaiXinTuan;

    public boolean isCanTuanAvailable() {
        return canTuanAvailable;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSholdShowErrorTips() {
        return sholdShowErrorTips;
    }

    public boolean isKaiXinTuan() {
        return kaiXinTuan;
    }
}
