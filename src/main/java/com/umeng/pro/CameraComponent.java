/*
 * Tracks whether the local camera may be opened and whether it is open, and announces each change
 * on the default EventBus. Permission to open combines two inputs: the thread mode reported
 * through onThreadModeChanged and a foreground flag carried by ModeEvent, both funnelled into
 * updateCameraState. Open and close requests arrive as direct calls or as main-thread events. They
 * flip cameraState, post a CameraOpenEvent and, when asked, switch the suite light and the
 * DeviceInfo camera flag. Services are looked up in onAttached, so the light and facing calls need
 * the component attached first.
 */
package com.umeng.pro;

import com.zaltenex.edu.DeviceInfo;
import com.zaltenex.edu.LiveLog;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

public class CameraComponent extends ThreadModeSubscriber {
  private SuiteService suiteService;
  private MediaServiceManager mediaComponent;

  private boolean foreground = false;
  private boolean canOpenCamera = false;
  private OpenState cameraState = OpenState.None;

  private CameraFacing facing = CameraFacing.Front;

  /**
   * Returns false and posts nothing when the camera is not open. The ParamWrapper with the new
   * state is posted only on the flashlight path, so a close with setFlashlight false announces
   * only the CameraOpenEvent.
   */
  private boolean closeCamera(boolean setFlashlight) {
    if (!isCameraOpen()) return false;

    EventBus.getDefault().post(new CameraOpenEvent(false));

    cameraState = OpenState.Close;
    if (setFlashlight) {
      setFlashLight(false);
      EventBus.getDefault().post(new ParamWrapper(cameraState));
    }
    return true;
  }

  /**
   * canOpenCamera becomes foreground while the thread mode is On, and false otherwise. cameraState
   * then follows: Open or Close when opening is allowed, Disable when it is not. Events go out
   * only on real changes. For example, with foreground true, a switch of mode from On to Off posts
   * BooleanResult(false), then CameraOpenEvent(false) if the camera was open, then
   * ParamWrapper(Disable).
   */
  private void updateCameraState() {
    boolean lastCanOpenCamera = canOpenCamera;
    if (getThreadMode() != TimingMode.On) {
      canOpenCamera = false;
    } else {
      canOpenCamera = foreground;
    }
    if (lastCanOpenCamera != canOpenCamera) {
      LiveLog.info("LC:CameraComponent", "updateCanOpenCamera " + canOpenCamera);
      EventBus.getDefault().post(new BooleanResult(canOpenCamera));
    }

    OpenState lastState = cameraState;
    if (canOpenCamera) {
      if (isCameraOpen()) cameraState = OpenState.Open;
      else cameraState = OpenState.Close;
    } else {
      if (isCameraOpen()) { //if in disable state and camera open, to close camera
        EventBus.getDefault().post(new CameraOpenEvent(false));

      }
      // The light is switched off on every pass through this branch, even when the state was
      // already Disable.
      cameraState = OpenState.Disable;
      setFlashLight(false);
    }

    if (lastState != cameraState) {
      EventBus.getDefault().post(new ParamWrapper(cameraState));
    }
  }

  @Override
  protected void onThreadModeChanged(TimingMode status) {
    updateCameraState();
  }

  @Override
  protected void onAttached() {
    super.onAttached();
    // Both services are cast from the generic lookup; setFlashLight and setFacing use these
    // fields.
    suiteService = (SuiteService) getComponent(ServiceType.Suite);
    mediaComponent = (MediaServiceManager) getComponent(ServiceType.Media);
  }

  @Override
  protected void onDetached() {
    super.onDetached();
  }

  public boolean isCanOpenCamera() {
    return canOpenCamera;
  }

  public boolean stopCamera() {
    return closeCamera(true);
  }

  @Override
  public ComponentType getType() {
    return ComponentType.Camera;
  }

  public boolean isCameraOpen() {
    return cameraState == OpenState.Open;
  }

  public boolean startCamera() {
    return openCamera(true);
  }

  /**
   * Always returns true; the result of the start or stop call is dropped.
   */
  public boolean toggleCamera() {
    if (isCameraOpen()) stopCamera();
    else startCamera();
    return true;
  }

  public void onEventMainThread(StartCameraEvent event) {
    openCamera(event.shouldSetFlashlight());
  }

  /**
   * Updates the suite service and DeviceInfo with the same flag; suiteService must have been set
   * by onAttached.
   */
  private void setFlashLight(boolean enable) {
    suiteService.addTlight(13, enable);
    DeviceInfo.getInstance().setCameraOn(enable);
  }

  /**
   * Returns false when already open, so repeated requests post no second CameraOpenEvent. The
   * state becomes Open before the light is touched.
   */
  public boolean openCamera(boolean setFlashlight) {
    if (isCameraOpen()) return false;
    EventBus.getDefault().post(new CameraOpenEvent(true));

    cameraState = OpenState.Open;
    if (setFlashlight) {
      setFlashLight(true);
      EventBus.getDefault().post(new ParamWrapper(cameraState));
    }

    return true;
  }

  /**
   * Any BaseMessage flips the camera between open and closed.
   */
  public void onEventMainThread(BaseMessage event) {
    toggleCamera();
  }

  public void onEventMainThread(BooleanFlag event) {
    if (event.getEnabled()) startCamera();
    else stopCamera();
  }

  private void setForeground(boolean foreground) {
    if (this.foreground != foreground) {
      this.foreground = foreground;
      updateCameraState();
    }
  }

  public void onEventMainThread(ModeEvent modeEvent) {
    // Only ModeEvent type 5 carries the foreground flag here; other types are ignored.
    if (modeEvent.type == 5) {
      setForeground(modeEvent.value);
    }
  }

  public void setFacing(CameraFacing me) {
    // Only a real change of facing has an effect, and mute is touched only while the camera is
    // open: Back unmutes local video, Front mutes it.
    if (facing != me) {
      facing = me;
      if (isCameraOpen()) {
        if (me == CameraFacing.Back) {
          mediaComponent.setLocalVideoMute(false);
        } else {
          mediaComponent.setLocalVideoMute(true);
        }
      }
    }
  }
}
