/*
 * Holds the resource ID of the app name string; constants only.
 */
package com.contrarywind.wheelview;

public final class R$string {
    public static final int app_name = 2131820615;

    private R$string() {
    }
}
