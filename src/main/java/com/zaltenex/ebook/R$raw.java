/*
 * Holds the integer resource id for the raw cacert resource.
 */
package com.zaltenex.ebook;

public final class R$raw {
  private R$raw() {
  }

  public static final int cacert = 2131755008;
}
