/*
 * Event announcing that the camera is opening or closing; forced is left false by this
 * constructor.
 */
package com.umeng.pro;

public class CameraOpenEvent extends EmptyMarker2 {
  public boolean open;
  public boolean forced;

  public CameraOpenEvent(boolean open) {
    this.open = open;
  }
}
