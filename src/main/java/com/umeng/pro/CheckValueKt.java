/*
 * Runs ValueChecker on an int and then returns the same value.
 */
package com.umeng.pro;

import kotlin.PublishedApi;

public final class CheckValueKt extends CheckValueBaseKt {

  @PublishedApi
  public static int checkAndReturn(int value) {
    ValueChecker.check(value);
    return value;
  }
}
