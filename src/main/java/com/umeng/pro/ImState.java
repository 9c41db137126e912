/*
 * Holds the IM connection status, a connected flag and the sound and vibrate preferences. Each
 * setter stores the new value and returns true only when it differs from the old one, so a caller
 * can tell whether anything changed. The getters hide the stored values unless status is SUCCESS
 * and connected is true.
 */
package com.umeng.pro;

public class ImState {
    private com.zaltenex.im.ConnectionState status = null;
    private boolean connected = false;

    /**
     * The stored preference is kept while disconnected, and isSoundEnabled only masks it until the
     * connection returns.
     */
    private boolean soundEnabled = true;
    private boolean vibrateEnabled = false;

    public com.zaltenex.im.ConnectionState getStatus() {
        return status;
    }

    public boolean isConnected() {
        // A SUCCESS status with connected set to false still yields false, so both values must
        // agree.
        if (status == com.zaltenex.im.ConnectionState.SUCCESS) {
            return connected;
        }
        return false;
    }

    public boolean setSoundEnabled(boolean soundEnabled) {
        if (this.soundEnabled != soundEnabled) {
            this.soundEnabled = soundEnabled;
            return true;
        }
        return false;
    }

    public boolean isSoundEnabled() {
        if (status == com.zaltenex.im.ConnectionState.SUCCESS && connected) {
            return soundEnabled;
        }
        return false;
    }

    public boolean setStatus(com.zaltenex.im.ConnectionState status) {
        if (this.status != status) {
            this.status = status;
            return true;
        }
        return false;
    }


    public boolean setVibrateEnabled(boolean vibrateEnabled) {
        if (this.vibrateEnabled != vibrateEnabled) {
            this.vibrateEnabled = vibrateEnabled;
            return true;
        }
        return false;
    }

    public boolean isVibrateEnabled() {
        if (status == com.zaltenex.im.ConnectionState.SUCCESS && connected) {
            return vibrateEnabled;
        }
        return false;
    }

    public boolean setConnected(boolean connected) {
        if (this.connected != connected) {
            this.connected = connected;
            return true;
        }
        return false;
    }
}
