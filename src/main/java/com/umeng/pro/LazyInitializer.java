/*
 * Runs a subclass's onInit at most once per instance through init. A flag is checked before and
 * inside synchronized(this), and it is set before onInit runs, so an onInit that throws is never
 * retried. Any Throwable it raises goes to c.a. When c.b() is true, the elapsed uptime and the
 * name are passed to c.c.
 */
package com.umeng.pro;

import android.os.SystemClock;

import com.sankuai.waimai.router.core.c;

public abstract class LazyInitializer {
  private final String name;
  private boolean initialized = false;

  protected abstract void onInit();

  public LazyInitializer(String name) {
    this.name = name;
  }

  public void init() {
    initOnce();
  }

  private void initOnce() {
    if (initialized) {
      return;
    }
    synchronized (this) {
      if (initialized) {
        return;
      }
      initialized = true;
      boolean enable = c.b();
      long st = 0L;
      if (enable) {
        st = SystemClock.uptimeMillis();
      }
      try {
        onInit();
      } catch (Throwable t) {
        c.a(t);
      }
      if (enable) {
        long cost = SystemClock.uptimeMillis() - st;
        c.c("%s init cost %s ms", name, cost);
      }
    }
  }
}
