/*
 * BaseRes subclass carrying one RefundRestudyStatusBean in data.
 */
package com.velrono.data.server.refund;

import com.lorlanex.android.platform.server.BaseRes;

public class RequestRefundRestudyStatusRes extends BaseRes {
    public RefundRestudyStatusBean data;
}
