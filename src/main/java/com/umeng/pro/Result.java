package com.umeng.pro;

/**
 * A result a ResultTransformer maps.
 */
public interface Result {
}
