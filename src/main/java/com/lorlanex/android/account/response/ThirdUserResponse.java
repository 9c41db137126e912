package com.lorlanex.android.account.response;

import com.lorlanex.android.platform.server.BaseRes;

public class ThirdUserResponse extends BaseRes {
    public CharSequence rMsg;
    public int rCode;
}
