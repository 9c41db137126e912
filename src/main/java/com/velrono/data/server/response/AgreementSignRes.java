/*
 * BaseRes subclass whose data is a primitive int, 0 when unset.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class AgreementSignRes extends BaseRes {
    public int data;
}
