/*
 * Keeps one microphone's state in step with classroom events. EventBus handlers for toggle,
 * switch, timing-mode and teacher-command events call openMic, closeMic or updateSpeakable.
 * openMic and closeMic drive the media service and pass the open flag to the suite service and
 * DeviceInfo. updateSpeakable moves micState into or out of Disable, and every change of micState
 * posts a MicStateChangedEvent. onAttached must run first, because it resolves both services and
 * registers the handlers. A revocation while speakable shows a warning dialog, which onDetached
 * dismisses.
 */
package com.zaltenex.edu.component.mic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltenex.edu.DeviceInfo;
import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.FloatPermissionUtils;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.SuiteService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.OpenState;
import com.umeng.pro.MediaService;
import de.greenrobot.event.EventBus;
import com.umeng.pro.BaseModule;
import com.umeng.pro.ThreadModeEvent;
import com.umeng.pro.TimingMode;
import com.umeng.pro.ComponentType;
import com.umeng.pro.ServiceType;
import com.umeng.pro.SpeakableChangedEvent;
import com.umeng.pro.MicStateChangedEvent;
import com.umeng.pro.MicSwitchEvent;
import com.umeng.pro.MicToggleEvent;
import com.umeng.pro.TeacherCommandEvent;

/**
 * Tracks the microphone as one of three aj states: Open, Close or Disable. It starts Disabled and
 * not speakable until a TeacherCommandEvent event with command == 6 and enabled set arrives.
 */
public class MicComponent extends BaseModule {
    private Context context;
    private MediaService mediaComponent;
    private SuiteService suiteService;

    /**
     * Written only by updateSpeakable, and read by the teacher-command handler to decide whether
     * to show the warning.
     */
    private boolean speakable = false;
    private OpenState micState = OpenState.Disable;
    /**
     * Built lazily on the first revocation that needs it, then reused for every later one.
     */
    private Dialog dialog;

    public MicComponent(Context context) {
        this.context = context;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Mic;
    }

    // Resolves the media and suite services and registers for events.
    @Override
    protected void onAttached() {
        // openMic, closeMic and updateSpeakable use mediaComponent without a null check, so
        // calling them before attach throws NullPointerException.
        mediaComponent = (MediaService) getComponent(ServiceType.Media);
        suiteService = (SuiteService) getComponent(ServiceType.Suite);
        EventBus.getDefault().register(this);
    }

    // Releases the media service, unregisters from events and hides the dialog.
    @Override
    protected void onDetached() {
        mediaComponent = null;
        EventBus.getDefault().unregister(this);

        dismissDialog();
    }

    /**
     * Acts only from Open. From Close or Disable it returns false and posts nothing; otherwise it
     * ends in Close and posts that state.
     */
    public boolean closeMic() {
        if (isMicOpen()) {
            mediaComponent.closeMic();
            micState = OpenState.Close;
            applyMicState(false);
            EventBus.getDefault().post(new MicStateChangedEvent(micState));
            return true;
        }
        return false;
    }

    public boolean isMicOpen() {
        return micState == OpenState.Open;
    }

    /**
     * Acts from both Close and Disable. The permission result is only logged, and the mic is
     * opened either way. micState is set before the event is posted, so listeners that call
     * isMicOpen see Open.
     */
    public boolean openMic() {
        if (!isMicOpen()) {
            boolean hasPermission = FloatPermissionUtils.hasPermission(context, "android.permission.RECORD_AUDIO");
            LiveLog.warn("LC:MicComponent", "check app mic permission: " + hasPermission);
            mediaComponent.openMic();
            micState = OpenState.Open;
            applyMicState(true);
            EventBus.getDefault().post(new MicStateChangedEvent(micState));
            return true;
        }
        return false;
    }

    /**
     * Passes the same flag, with the fixed 11, to the suite service and to DeviceInfo, keeping
     * both in step with micState.
     */
    private void applyMicState(boolean open) {
        suiteService.addTlight(11, open);
        DeviceInfo.getInstance().setMicrophoneOn(open);
    }

    /**
     * Returns true even when closeMic or openMic report that they did nothing.
     */
    public boolean toggleMic() {
        if (isMicOpen()) {
            closeMic();
        } else {
            openMic();
        }
        return true;
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so the dialog can be built and
     * shown here.
     */
    public void onEventMainThread(MicToggleEvent event) {
        toggleMic();
    }

    public void onEventMainThread(MicSwitchEvent event) {
        if (event.isOpen()) {
            openMic();
        } else {
            closeMic();
        }
    }

    /**
     * Any timing mode other than On revokes speaking, but without the warning dialog.
     */
    public void onEventMainThread(ThreadModeEvent event) {
        if (event.getTimingMode() != TimingMode.On) {
            updateSpeakable(false);
        }
    }

    /**
     * command == 6 with enabled set makes the mic speakable, and every other TeacherCommandEvent event revokes it.
     */
    public void onEventMainThread(TeacherCommandEvent presenterEvent) {
        if (presenterEvent.command == 6 && presenterEvent.enabled) {
            updateSpeakable(true);
        } else {
            // The warning appears only when speaking is being taken away, so repeated revocations
            // while already not speakable show nothing.
            if (this.speakable) {
                if (dialog == null) {
                    CommonDialogView.Builder builder = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim));
                    builder.setLayoutId(R.layout.lc_dlg_common_6);
                    builder.setIconRes(R.drawable.lc_warning_icon);
                    builder.setMessage2("麦克风已被老师禁用");
                    // The listener only reports the click to analytics.
                    builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialogInterface, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                        }
                    });
                    builder.setCancelable(false);
                    dialog = builder.create();
                }

                // Prevents a second show call while the same dialog is still up.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            // Runs after the dialog check, so that check reads the speakable value from before
            // this event.
            updateSpeakable(false);
        }
    }

    /**
     * SpeakableChangedEvent is posted only when speakable changes, and MicStateChangedEvent only when micState changes. For example,
     * Open followed by false gives Disable and one MicStateChangedEvent. Disable followed by true gives Close. Close
     * with speakable already true, followed by true, posts nothing.
     */
    private synchronized void updateSpeakable(boolean speakable) {
        if (this.speakable != speakable) {
            LiveLog.warn("LC:MicComponent", "updateSpeakable " + speakable);
            EventBus.getDefault().post(new SpeakableChangedEvent(speakable));
        }
        // Stored even when unchanged, so the state updates below run on every call.
        this.speakable = speakable;
        OpenState preMicState = this.micState;
        if (speakable) {
            if (isMicOpen()) {
                // When the mic is already Open it stays Open; granting speaking only lifts Disable
                // to Close.
                this.micState = OpenState.Open;
            } else {
                this.micState = OpenState.Close;
            }
        } else {
            // The media service is told to close only when the mic was Open. applyMicState(false)
            // still runs when the state was already Close or Disable.
            if (isMicOpen()) {
                mediaComponent.closeMic();
            }
            this.micState = OpenState.Disable;
            applyMicState(false);
        }
        if (preMicState != micState) {
            EventBus.getDefault().post(new MicStateChangedEvent(micState));
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
