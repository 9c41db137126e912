/*
 * Response type whose data is a primitive boolean, false unless set.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class SubmitResultRes extends BaseRes {
    public boolean data;
}
