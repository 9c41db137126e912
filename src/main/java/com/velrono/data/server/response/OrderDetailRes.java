/*
 * Response type whose data field holds one OrderDetail.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.OrderDetail;

public class OrderDetailRes extends BaseRes {
    public OrderDetail data;
}
