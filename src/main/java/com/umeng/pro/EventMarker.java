/*
 * Empty marker interface that declares no methods.
 */
package com.umeng.pro;

public interface EventMarker {
}
