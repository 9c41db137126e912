/*
 * Turns vertical drags on the player surface into screen brightness changes (left half) or
 * music-stream volume changes (right half), and single taps into toggling an overlay that the rest
 * of the app learns about through EventBus. onTouch dispatches down, move and up events. The first
 * move after a down samples the starting value and range, and every later move recomputes the
 * value from the total drag distance rather than adding increments. The attached view shows a
 * progress dialog that the main-thread handler closes one second after a drag ends. A shown
 * overlay is hidden again after five seconds.
 */
package com.zaltenex.edu.module.gesture.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zaltenex.edu.app.AppLayout;
import de.greenrobot.event.EventBus;
import com.umeng.pro.OverlayVisibilityEvent;

public class GestureController implements GestureViewPresenter {
  private Activity activity;
  private GestureViewContract view;
  /**
   * Touch-down coordinates; resetState sets them to -1 between gestures.
   */
  private float startY;
  private float startX;
  /**
   * Set on down and cleared by the first move, so the mode and starting value are sampled only
   * once per gesture.
   */
  private boolean touchStarted = false;
  private float maxValue;
  private float minValue;
  /**
   * Brightness (0 to 1) or volume step captured at the first move; each move computes from this
   * value, not from the last applied one.
   */
  private float startValue;
  /**
   * Becomes true on any move and decides in onActionUp whether the release ends a drag or counts
   * as a tap.
   */
  private boolean dragging = false;
  private float currentY;
  private AudioManager audioManager;

  private float maxBrightness;
  private float minBrightness;
  private float maxVolume;
  private float minVolume;
  private ContentResolver resolver;

  private boolean overlayVisible = false;

  /**
   * Bound to the main looper so dismissal and event posting run on the UI thread; message 1234
   * closes the dialog and 1001 hides the overlay if it is still shown.
   */
  private Handler handler = new Handler(Looper.getMainLooper()){

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1234) {
        if (view != null) {
          view.dismiss();
        }
      } else if (msg.what == 1001) {
        if (overlayVisible) {
          overlayVisible = false;
          EventBus.getDefault().post(new OverlayVisibilityEvent(overlayVisible));
        }
      }
    }
  };

  public GestureController(Activity activity) {
    resetState();
    this.activity = activity;
    audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    maxVolume = getMaxVolume();
    minVolume = getMinVolume();
    resolver = activity.getContentResolver();
    maxBrightness = getMaxBrightness();
    minBrightness = getMinBrightness();
  }

  private float getBrightness() {
    float currentBrightness = activity.getWindow().getAttributes().screenBrightness;
    // -1 means the window has no brightness override, so the system setting on a 0 to 255 scale is
    // normalized instead, e.g. 204 gives 0.8; 125 is used when the setting is missing.
    if (currentBrightness == -1) {
      currentBrightness = 1.0f*Settings.System.getInt(resolver,
          Settings.System.SCREEN_BRIGHTNESS, 125) / 255;
    }
    return currentBrightness;
  }

  private float getMaxBrightness() {
    return 1.0f;
  }

  private float getMinBrightness() {
    return 0.0f;
  }

  private float getCurrentVolume(){
    return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  private float getMaxVolume(){
    return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  private float getMinVolume(){
    return 0;
  }

  /**
   * The side comes from the touch-down x, so a drag keeps controlling the same setting even if the
   * finger crosses the middle.
   */
  private boolean isLeftSide() {
    return startX < AppLayout.landscapeWidth / 2;
  }

  private void resetState() {
    startX = -1;
    startY = -1;
    currentY = -1;
    startValue = 0;
    maxValue = 0;
  }

  @Override
  public void onStart() {
    cancelHideOverlay();
    activity = null;
  }

  @Override
  public void onEnd() {
    view = null;
  }

  @Override
  public void accept(GestureViewContract view) {
    this.view = view;
  }

  /**
   * Always returns false so the event is not consumed, and ignores touches until a view has been
   * attached through accept.
   */
  public boolean onTouch(MotionEvent event) {
    if (event == null) {
      return false;
    }
    if (view == null) {
      return false;
    }
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        onActionDown(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_MOVE:
        onActionMove(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        onActionUp(event.getX(), event.getY());
        break;
    }
    return false;
  }

  private void onActionDown(float x, float y) {
    startX = x;
    startY = y;
    touchStarted = true;
  }

  private void onActionMove(float x, float y) {
    if (touchStarted) {
      view.show();
      if (isLeftSide()) {
        startValue = getBrightness();
        maxValue = maxBrightness;
        minValue = minBrightness;
        view.showBrightness();
      } else {
        startValue = getCurrentVolume();
        maxValue = maxVolume;
        minValue = minVolume;
        view.showVolume();
      }
      // Shows the start as a percentage of the range maximum, e.g. volume 6 of 15 gives 40.
      view.setProgress((int)(startValue*100/maxValue));
      // Cancels a dismissal left over from the previous drag so the dialog does not close
      // mid-drag.
      cancelDismissDialog();
      touchStarted = false;
    }
    dragging = true;
    currentY = y;
    applyGesture();
  }

  private void onActionUp(float x, float y) {
    // A drag applies the final position, clears the start state and closes the dialog after one
    // second instead of toggling the overlay.
    if (dragging) {
      // Handle drag gesture
      currentY = y;
      applyGesture();
      resetState();
      scheduleDismissDialog();
      dragging = false;
      return;
    }

    // A release with no preceding move is a tap: overlay visibility flips and is announced, and a
    // newly shown overlay is hidden by message 1001 after 5000 ms.
    overlayVisible = !overlayVisible;
    EventBus.getDefault().post(new OverlayVisibilityEvent(overlayVisible));
    if (overlayVisible) {
      scheduleHideOverlay();
    }
  }

  private void scheduleHideOverlay() {
    // Removing any pending hide first restarts the countdown instead of queuing a second message.
    cancelHideOverlay();
    handler.sendEmptyMessageDelayed(1001, 5000);
  }

  private void cancelHideOverlay() {
    if (handler != null) {
      handler.removeMessages(1001);
    }
  }

  private void scheduleDismissDialog() {
    // Same restart rule for the one-second dialog dismissal.
    cancelDismissDialog();
    handler.sendEmptyMessageDelayed(1234, 1000);
  }

  private void cancelDismissDialog() {
    if (handler != null) {
      handler.removeMessages(1234);
    }
  }

  private void applyGesture() {
    // Drag as a fraction of screen height, positive when moving up. Example: start y 300, now 100,
    // height 1000 gives 0.2; brightness 0.5 becomes 0.7 and volume 6 of range 0 to 15 becomes 9,
    // then the result is clamped into [minValue, maxValue].
    float dis = (startY - currentY) / AppLayout.landscapeHeight;
    float changed = startValue + dis*(maxValue - minValue);
    if (changed > maxValue) {
      changed = maxValue;
    }
    if (changed < minValue) {
      changed = minValue;
    }
    if (isLeftSide()) {
      setScreenBrightness(changed);
    } else {
      setVolume(changed);
    }
    // Percent of maxValue, e.g. volume 9 of 15 gives 60.
    view.setProgress((int)(changed * 100/maxValue));
  }

  private void setScreenBrightness(float value) {
    Window window = activity.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Changes brightness only for this activity's window, not the system setting.
    lp.screenBrightness = value;
    window.setAttributes(lp);
  }

  private void setVolume(float value) {
    // The float is truncated to a whole volume step, and FLAG_PLAY_SOUND asks the system to play
    // its feedback sound for the change.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)value,
        AudioManager.FLAG_PLAY_SOUND);
  }
}
