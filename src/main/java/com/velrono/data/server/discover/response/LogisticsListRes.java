/*
 * Server reply that extends BaseRes and carries a list of UserBuyDelivery entries.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.UserBuyDelivery;
import java.util.List;

public class LogisticsListRes extends BaseRes {
    public List<UserBuyDelivery> data;
}
