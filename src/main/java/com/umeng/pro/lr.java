package com.umeng.pro;

/**
 * Presenter of the category group screen; its pages load their own phases (ir).
 */
public interface lr {
}
