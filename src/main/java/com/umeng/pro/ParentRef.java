package com.umeng.pro;

/**
 * What an item belongs to.
 */
public interface ParentRef {
}
