/*
 * Single-method predicate that decides whether an ElementNode is accepted.
 */
package com.umeng.pro;

public interface Filter {
    boolean accept(ElementNode eleNode);
}
