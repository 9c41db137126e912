package com.umeng.pro;

/**
 * Extra data that WxShare.sendAuthRequest sends with a WeChat sign-in request; none is set.
 */
public class WxAuthExtData {
    public static String value;
}
