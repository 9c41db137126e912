/*
 * BaseRes answer that adds its own rMsg text and rCode number.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.platform.server.BaseRes;

public class ThirdUserResponse extends BaseRes {
    public String rMsg;
    public int rCode;
}
