/*
 * Adds a title bar and a lock button to the base media controls. A locked flag, flipped by
 * toggleLock, decides what show() does. When locked, only the lock button appears, and a posted
 * task hides it after 3000 ms. When unlocked, the base controls and the title bar appear, and the
 * lock button appears only in portrait. hide() hides the base controls, the title bar and the lock
 * button.
 */
package com.cs.crazyschool.ui.widget.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;

import java.util.ArrayList;

public class AndroidMediaController extends BaseMediaController implements
    MediaControls {
  private TitleBar titleBar;
  private ImageButton lockButton;
  private boolean locked;

  public AndroidMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {}

  /**
   * The bar may be attached while the controller is already showing, so its visibility is matched
   * to the current state at once.
   */
  public void setTitleBar(TitleBar titleBar) {
    this.titleBar = titleBar;
    if (isShowing()) {
      this.titleBar.setVisibility(View.VISIBLE);
    } else {
      this.titleBar.setVisibility(View.GONE);
    }
  }

  public void toggleLock() {
    locked = !locked;
    if (locked) {
      lockButton.setImageResource(R.mipmap.ic_lock);
      hide();
    } else {
      lockButton.setImageResource(R.mipmap.ic_unlock);
      // Cancels a pending hide from locked mode, so it cannot hide the button after show() reveals
      // it.
      removeCallbacks(hideLockButtonTask);
      show();
    }
  }

  public void setLockBtn(ImageButton lockButton) {
    this.lockButton = lockButton;
    if (isShowing()) {
      this.lockButton.setVisibility(View.VISIBLE);
    } else {
      this.lockButton.setVisibility(View.GONE);
    }
  }

  // Hides the lock button again a while after it was shown in locked mode.
  private Runnable hideLockButtonTask = new Runnable() {
    @Override
    public void run() {
      lockButton.setVisibility(View.GONE);
    }
  };

  private ArrayList<View> controlViews = new ArrayList<>();

  @Override
  public void show() {
    if (locked) {
      if (lockButton != null) {
        lockButton.setVisibility(View.VISIBLE);
      }
      // Removing before posting restarts the countdown, so the button stays visible for 3000 ms
      // after the last show() call.
      removeCallbacks(hideLockButtonTask);
      postDelayed(hideLockButtonTask, 3000);
    } else {
      super.show();
      if (titleBar != null) {
        titleBar.setVisibility(View.VISIBLE);
      }
      if (lockButton != null) {
        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
          lockButton.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public void hide() {
    super.hide();
    if (titleBar != null) {
      titleBar.setVisibility(View.GONE);
    }
    if (lockButton != null) {
      lockButton.setVisibility(View.GONE);
    }
    for (View view : controlViews) {
      view.setVisibility(View.GONE);
    }
    // Emptying the list means a later hide() does not touch these views again.
    controlViews.clear();
  }
}
