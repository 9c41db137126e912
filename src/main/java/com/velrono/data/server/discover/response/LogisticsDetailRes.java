/*
 * Server reply that extends BaseRes and carries the delivery trace as a list of
 * BuyOrderDeliveryNo100 steps.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import java.util.List;

public class LogisticsDetailRes extends BaseRes {
    public List<BuyOrderDeliveryNo100> data;
}
