/*
 * Supplies the UiComponent of whatever implements it.
 */
package com.umeng.pro;

public interface UiProvider {
    UiComponent getUi();
}
