/*
 * Server reply whose public data field is one UserBuyServiceInfo, or null.
 */
package com.velrono.data.server.study.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.study.entity.UserBuyServiceInfo;

public class UserBuyServiceInfoRes extends BaseRes {
    public UserBuyServiceInfo data;
}
