/*
 * Mutable holder for one public boolean, false until something sets it.
 */
package com.umeng.pro;

public class StatusFlag {

    public boolean enabled;

}
