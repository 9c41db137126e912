/*
 * BaseRes subclass whose nested data splits UserCouponBean items into an available list and an
 * unavailable list. Either list may be null independently of the other.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.UserCouponBean;
import java.io.Serializable;
import java.util.List;

public class AvailableCouponListRes extends BaseRes {
    public AvailableCouponListRes.AvailableCouponListData data;

    public static class AvailableCouponListData implements Serializable {
        public List<UserCouponBean> availableCouponList;
        public List<UserCouponBean> unavailableCouponList;
    }
}
