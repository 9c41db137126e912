/*
 * BaseRes subclass that adds no fields or methods.
 */
package com.velrono.data.server.refund;

import com.lorlanex.android.platform.server.BaseRes;

public class RefundRestudySubmitRes extends BaseRes {
}
