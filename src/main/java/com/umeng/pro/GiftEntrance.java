package com.umeng.pro;

import com.lorlanex.android.platform.server.BaseRes;

public class GiftEntrance extends BaseRes {
    private kg data;

    public kg getData() {
        return data;
    }
}
