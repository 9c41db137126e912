/*
 * Carries one Orientation value given at construction; the field is package-visible, so code in
 * the same package can replace it.
 */
package com.umeng.pro;

public class PayloadHolder extends EmptyMarker2 {
  Orientation payload;

  public PayloadHolder(Orientation payload) {
    this.payload = payload;
  }

  public Orientation getPayload() {
    return payload;
  }
}
