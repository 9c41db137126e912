/*
 * Holds one int constant, app_name, in a class that cannot be instantiated.
 */
package com.zaltenex.android.hqdns;

/**
 * 容器类，用于标记生成的资源ID
 */
public final class R$string {
    private R$string() {
    }
    public static final int app_name = 0x7f110047;
}
