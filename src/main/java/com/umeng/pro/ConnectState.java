/*
 * Enumerates four connection states: None, Open, Close and Disable.
 */
package com.umeng.pro;

public enum ConnectState {
    None, Open, Close, Disable
}
