package com.umeng.pro;

/**
 * Extra data that WxShare.sendAuthRequest sends with a WeChat sign-in request; none is set.
 */
public class og0 {
    public static String a;
}
