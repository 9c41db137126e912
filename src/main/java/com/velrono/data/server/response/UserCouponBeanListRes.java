/*
 * Response type whose data holds a single TypeUserCouponBeanList object, not a java List.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.TypeUserCouponBeanList;

public class UserCouponBeanListRes extends BaseRes {
    public TypeUserCouponBeanList data;
}
