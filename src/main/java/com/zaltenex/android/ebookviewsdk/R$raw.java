/*
 * Names one raw resource id as a compile-time int constant.
 */
package com.zaltenex.android.ebookviewsdk;

/**
 * 功能：Raw集合
 */
public final class R$raw {

    /** 证书 */
    public static final int cacert = 2131755008;

    private R$raw() {
    }
}
