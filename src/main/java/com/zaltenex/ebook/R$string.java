/*
 * Holds the integer resource id for the app_name string resource.
 */
package com.zaltenex.ebook;

public final class R$string {
  private R$string() {
  }

  public static final int app_name = 2131820615;
}
