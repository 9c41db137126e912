/*
 * Holds one generated resource id constant; the private constructor prevents instantiation.
 */
package com.zaltenex.im;

public final class R$string {
    public static final int app_name = 2131820615;

    private R$string() {
    }
}
