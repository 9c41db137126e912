/*
 * Response type whose data field holds a nested bean with an order's numeric id and code string.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class CreateOrderRes extends BaseRes {
    public CreateOrderRes.CreateOrderDataBean data;

    public static class CreateOrderDataBean implements Serializable {
        /**
         * Primitive long, so it reads 0 rather than null unless set.
         */
        public long buyOrderId;
        public String buyOrderCode;
    }
}
