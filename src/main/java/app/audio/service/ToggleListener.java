/*
 * Callback carrying one flag that says whether a state was switched on; services collect these
 * through addListener.
 */
package app.audio.service;

public interface ToggleListener {
    void onStateChanged(boolean isEnable);
}
