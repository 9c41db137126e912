/*
 * Shared boxed Boolean constants aliasing Boolean.FALSE and Boolean.TRUE.
 */
package com.umeng.pro;

public final class BooleanConstants {

  public static final Boolean booleanFalse = Boolean.FALSE;

  public static final Boolean booleanTrue = Boolean.TRUE;
}
