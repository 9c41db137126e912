/*
 * Integer view IDs named left, center and right; constants only.
 */
package com.contrarywind.wheelview;

public final class R$id {
    public static final int center = 2131296573;
    public static final int left = 2131298145;
    public static final int right = 2131298807;

    private R$id() {
    }
}
