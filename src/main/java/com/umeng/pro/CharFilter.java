/*
 * Tests source text against an image count and a maximum count.
 */
package com.umeng.pro;

public interface CharFilter {
  boolean matches(CharSequence source, int imgCount, int maxCount);
}
