/*
 * Turns three system signals into calls on one PhoneAndHeadsetStateListener: audio focus changes,
 * telephony call state, and headset plug or noisy-audio broadcasts. Focus loss during a call and
 * call-state changes both go through onPhoning and onPhoneOff, which flip isPhoning under
 * phoningLock so the listener hears only real transitions. Each source is started and stopped by
 * its own pair of public methods, and the register and request methods record whether they
 * succeeded so the matching stop calls act only when something was set up.
 */
package io.vov.vitamio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneAndHeadsetListener {
    public static final String ALARM_ALERT_ACTION = "com.android.alarmclock.ALARM_ALERT";
    private PhoneAndHeadsetStateListener phoneAndHeadsetStateListener;
    private final String TAG = "PhoneListener";
    private AudioManager mAudioManager = null;
    private Context mContext = null;
    /**
     * Focus value 1 goes to onGainFocus, -1 and -2 both go to onLossFocus, and any other value is
     * ignored.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int i) {
            if (i == 1) {
                PhoneAndHeadsetListener.this.onGainFocus();
            } else if (i == -1) {
                PhoneAndHeadsetListener.this.onLossFocus();
            } else if (i == -2) {
                PhoneAndHeadsetListener.this.onLossFocus();
            }
        }
    };
    private boolean isHeadsetInsertedWhenPhoning = false;
    private boolean isRequestAudioFocus = false;
    private boolean isRegisterPhoneListener = false;
    /**
     * Call states 1 and 2 both count as phoning and 0 ends it; for example 1 then 2 then 0 gives
     * one doOnPhoning and one doOnPhoneOff, because the second phoning call finds the flag already
     * set.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int i, String str) {
            if (i == 1 || i == 2) {
                PhoneAndHeadsetListener.this.onPhoning();
            } else if (i == 0) {
                PhoneAndHeadsetListener.this.onPhoneOff();
            }
        }
    };
    /**
     * Zero-length array used only as the monitor guarding isPhoning.
     */
    private byte[] phoningLock = new byte[0];
    private boolean isPhoning = false;
    private BroadcastReceiver mAlermHeadsetReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.HEADSET_PLUG".equals(action)) {
                // A missing "state" extra reads as 0 and is treated as unplugged; any non-zero
                // value counts as plugged in.
                if (intent.getIntExtra("state", 0) == 0) {
                    PhoneAndHeadsetListener.this.onHeadsetOff();
                } else {
                    PhoneAndHeadsetListener.this.onHeadsetOn(context);
                }
            } else if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
                PhoneAndHeadsetListener.this.onHeadsetOff();
            }
        }
    };

    public interface PhoneAndHeadsetStateListener {
        void doOnPhoneOff();

        void doOnPhoning();

        void onHeadsetOff();

        void onHeadsetOn();
    }

    /**
     * Has no body, so losing focus outside a call triggers no listener callback.
     */
    private void doOnLossFocus() {
    }

    private void doOnPhoneOff() {
        PhoneAndHeadsetStateListener phoneAndHeadsetStateListener = this.phoneAndHeadsetStateListener;
        if (phoneAndHeadsetStateListener != null) {
            phoneAndHeadsetStateListener.doOnPhoneOff();
        }
    }

    private void doOnPhoning() {
        PhoneAndHeadsetStateListener phoneAndHeadsetStateListener = this.phoneAndHeadsetStateListener;
        if (phoneAndHeadsetStateListener != null) {
            phoneAndHeadsetStateListener.doOnPhoning();
        }
    }

    /**
     * Fetches the AudioManager lazily if the constructor got none, and reports false when it is
     * still unavailable.
     */
    private boolean isWiredHeadsetOn() {
        if (this.mAudioManager == null) {
            this.mAudioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        AudioManager audioManager = this.mAudioManager;
        if (audioManager == null) {
            return false;
        }
        return audioManager.isWiredHeadsetOn();
    }

    private void onHeadsetOff() {
        PhoneAndHeadsetStateListener phoneAndHeadsetStateListener = this.phoneAndHeadsetStateListener;
        if (phoneAndHeadsetStateListener != null) {
            phoneAndHeadsetStateListener.onHeadsetOff();
        }
    }

    /**
     * The receiver's context is not forwarded; the listener's onHeadsetOn takes no arguments.
     */
    private void onHeadsetOn(Context context) {
        PhoneAndHeadsetStateListener phoneAndHeadsetStateListener = this.phoneAndHeadsetStateListener;
        if (phoneAndHeadsetStateListener != null) {
            phoneAndHeadsetStateListener.onHeadsetOn();
        }
    }

    /**
     * The flag is cleared inside the lock but the listener is called outside it, so a callback
     * that re-enters this class cannot deadlock on phoningLock.
     */
    private void onPhoneOff() {
        synchronized (this.phoningLock) {
            if (this.isPhoning) {
                this.isPhoning = false;
            } else {
                return;
            }
        }
        doOnPhoneOff();
    }

    /**
     * Sets the flag under the lock and notifies only on the change from false to true, so repeated
     * phoning signals produce one callback.
     */
    private void onPhoning() {
        synchronized (this.phoningLock) {
            if (this.isPhoning) {
                return;
            } else {
                this.isPhoning = true;
            }
        }
        doOnPhoning();
    }

    public PhoneAndHeadsetListener(Context context) {
        this.mContext = context;
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Gives up focus only if requestAudioFocus recorded a request, so calling it twice abandons
     * once.
     */
    public void abandonAudioFocus() {
        if (this.mAudioManager == null) {
            this.mAudioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        AudioManager audioManager = this.mAudioManager;
        if (audioManager == null) {
            return;
        }
        if (this.isRequestAudioFocus) {
            audioManager.abandonAudioFocus(this.mAudioFocusListener);
            this.isRequestAudioFocus = false;
        }
    }

    public boolean isPhoning() {
        boolean z;
        synchronized (this.phoningLock) {
            z = this.isPhoning;
        }
        return z;
    }

    /**
     * Regaining focus is treated as the end of a call, but onPhoneOff notifies only if isPhoning
     * was set.
     */
    public void onGainFocus() {
        onPhoneOff();
    }

    /**
     * Checks the live call state to tell a call from other focus loss; with no TelephonyManager
     * the loss is treated as non-call.
     */
    public void onLossFocus() {
        TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            int callState = telephonyManager.getCallState();
            if (callState == 1 || callState == 2) {
                onPhoning();
            } else {
                doOnLossFocus();
            }
        } else {
            doOnLossFocus();
        }
    }

    public void registerAlermHeadsetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        this.mContext.registerReceiver(this.mAlermHeadsetReceiver, intentFilter);
    }

    public void registerPhoneListener() {
        TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // Starts call-state updates with event flag 32; an exception leaves
                // isRegisterPhoneListener false, so unregisterPhoneListener will not try to stop
                // them.
                telephonyManager.listen(this.mPhoneStateListener, 32);
                this.isRegisterPhoneListener = true;
            } catch (Exception unused) {
                this.isRegisterPhoneListener = false;
            }
        }
    }

    public void requestAudioFocus() {
        if (this.mAudioManager == null) {
            this.mAudioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        AudioManager audioManager = this.mAudioManager;
        if (audioManager == null) {
            return;
        }
        audioManager.requestAudioFocus(this.mAudioFocusListener, 3, 1);
        // Marked true whatever requestAudioFocus returned, so abandonAudioFocus will always run
        // after a request.
        this.isRequestAudioFocus = true;
    }

    /**
     * May be null; every dispatch method checks for null before calling it.
     */
    public void setPhoneAndHeadsetStateListener(PhoneAndHeadsetStateListener phoneAndHeadsetStateListener) {
        this.phoneAndHeadsetStateListener = phoneAndHeadsetStateListener;
    }

    public void unregisterAlermHeadsetReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, so a second call or a call without registration is caught and only
            // logged.
            this.mContext.unregisterReceiver(this.mAlermHeadsetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterPhoneListener() {
        TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Acts only after a successful registerPhoneListener, and clears the flag so a repeat call
        // does nothing.
        if (telephonyManager != null && this.isRegisterPhoneListener) {
            telephonyManager.listen(this.mPhoneStateListener, 0);
            this.isRegisterPhoneListener = false;
        }
    }
}
