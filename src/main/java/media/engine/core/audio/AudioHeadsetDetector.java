/*
 * Keeps the last wired-headset broadcast's state, microphone flag and name, and passes a derived
 * status to AudioParams when one exists; until a broadcast arrives, state and microphone stay -1
 * and the name stays empty.
 */
package media.engine.core.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbevan.mobile.audio.AudioParams;

/**
 * Follows the wired headset: plugged (state 1) or not, with or without a microphone, and its name.
 */
public class AudioHeadsetDetector {
    public final Context context;
    public volatile boolean registered;
    public volatile int state = -1;
    public volatile int microphone = -1;
    public volatile String name = "";

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as 0, so an intent without a state counts as unplugged.
            state = intent.getIntExtra("state", 0);
            microphone = intent.getIntExtra("microphone", 0);
            name = intent.getStringExtra("name");
            AudioParams params = AudioParams.inst();
            if (params != null) {
                // Status 0 for any state but 1, 2 when plugged with a microphone, 1 without one;
                // e.g. state 1 and microphone 0 give 1.
                params.setHeadsetStatus(state != 1 ? 0 : microphone == 1 ? 2 : 1);
            }
        }
    };

    public AudioHeadsetDetector(Context context) {
        this.context = context;
    }
}
