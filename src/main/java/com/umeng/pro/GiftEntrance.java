/*
 * Server response whose data carries the gift popup's picture and target page.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.server.BaseRes;

public class GiftEntrance extends BaseRes {
    private GiftEntranceInfo data;

    public GiftEntranceInfo getData() {
        return data;
    }
}
