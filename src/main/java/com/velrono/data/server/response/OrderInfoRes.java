/*
 * Response type carrying an OrderInfo in data and a separate paySuccessful flag that is readable
 * only through its getter.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.OrderInfo;

public class OrderInfoRes extends BaseRes {
    public OrderInfo data;
    private boolean paySuccessful;

    public boolean isPaySuccessful() {
        return paySuccessful;
    }
}
