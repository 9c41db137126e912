/*
 * Logging contract with a plain message call and an error call that carries a throwable.
 */
package com.umeng.pro;

public interface Logger2 {

    void log(String msg);

    void error(String msg, Throwable throwable);
}
