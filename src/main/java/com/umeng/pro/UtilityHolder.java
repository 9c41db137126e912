/*
 * Final, empty class that can't be subclassed and declares no members.
 */
package com.umeng.pro;

public final class UtilityHolder {
}
