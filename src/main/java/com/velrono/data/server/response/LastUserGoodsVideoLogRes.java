/*
 * Response type whose data field holds one LastUserGoodsVideoLog, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.LastUserGoodsVideoLog;

public class LastUserGoodsVideoLogRes extends BaseRes {
    public LastUserGoodsVideoLog data;
}
