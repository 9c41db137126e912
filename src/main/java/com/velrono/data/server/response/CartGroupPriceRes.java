/*
 * BaseRes subclass carrying one CartGroupPrice in its data field.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CartGroupPrice;

public class CartGroupPriceRes extends BaseRes {
    public CartGroupPrice data;
}
