/*
 * Empty marker interface; it declares no methods and only tags the types that implement it.
 */
package com.umeng.pro;

public interface Marker4 {
}
