package com.umeng.pro;

public class ProgressTracker extends StateTreeNode {
  float offset;

  public ProgressTracker() {
    offset = 0;
  }

  public void setOffset(int verticalOffset) {
    // Nothing to do once started (state != 0) if the offset is unchanged
    if (state != 0 && offset == verticalOffset) {
      return;
    }

    offset = verticalOffset;

    // State 1 is stopped before activating again
    if (state == 1) {
      deactivate();
    }

    activate();
  }

  @Override
  public void clearChildren() {
    super.clearChildren();
    offset = 0;
  }

  /**
   * Sets state 2. From state 2, setOffset activates again without deactivating first.
   */
  public void markFinished() {
    state = 2;
  }
}
