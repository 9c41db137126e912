/*
 * Listener interface that declares no methods, so implementing it adds no behavior.
 */
package com.umeng.pro;

public interface StateListener2 {
}
