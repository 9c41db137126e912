/*
 * Logging contract with five level methods that each take two strings and return an int, plus
 * flush.
 */
package com.umeng.pro;

public interface Logger3 {
    int v(String msg, String content);

    int d(String msg, String content);

    int i(String msg, String content);

    int w(String msg, String content);

    int e(String msg, String content);

    void flush();
}
