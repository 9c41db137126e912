package com.umeng.pro;

/**
 * The raised-hand state HandUpComponent derives: none yet, disabled (not in class or mic off),
 * hand up or hand down.
 */
public enum HandUpState {
    None, Disable, Up, Down
}
