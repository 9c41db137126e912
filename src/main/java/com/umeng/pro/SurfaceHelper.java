/*
 * Obtains one surface of a given size from a pool and records that size. Width and height stay -1
 * until createSurface succeeds, and a second call throws IllegalStateException.
 */
package com.umeng.pro;

public class SurfaceHelper {

  public int width = -1;
  
  public int height = -1;
  
  public ObjectHolder surface;
  
  public ObjectPool2 pool;

  public SurfaceHelper(ObjectPool2 pool) {
    this.pool = pool;
  }

  public void createSurface(int width, int height) {
    if (this.surface != null) {
      throw new IllegalStateException("surface already created");
    }
    this.surface = pool.obtain(width, height);
    this.width = width;
    this.height = height;
  }
}
