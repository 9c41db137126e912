package com.umeng.pro;

/**
 * An element of an ItemList2.
 */
public interface ListItem {
}
