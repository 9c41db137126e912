/*
 * Abstract base with an enabled flag that starts false. Because setEnabled does nothing by
 * default, isEnabled stays false unless a subclass overrides it; subclasses must supply getState.
 */
package com.umeng.pro;

public abstract class ToggleBase {
  private boolean enabled = false;

  public boolean isEnabled() {
    return enabled;
  }

  // no-op by default
  public void setEnabled(boolean enabled) {
  }

  public abstract int getState();
}
