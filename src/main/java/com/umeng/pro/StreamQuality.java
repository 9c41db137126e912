/*
 * Stream quality choices Origin, Stand and High, given the numbers 1 to 3.
 */
package com.umeng.pro;

public enum StreamQuality
{
  Origin(1), Stand(2), High(3);

  private StreamQuality(int realVal) {
  }
}
