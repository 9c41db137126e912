/*
 * Holds one static, mutable retry counter shared by every class that reads it.
 */
package com.umeng.pro;

public class Counters {

    public static int retryCount;
}
