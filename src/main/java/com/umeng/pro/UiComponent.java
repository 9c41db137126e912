package com.umeng.pro;

/**
 * A part of the UI that a UiProvider hands out.
 */
public interface UiComponent {
}
