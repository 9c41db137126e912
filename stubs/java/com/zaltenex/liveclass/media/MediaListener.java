// Stand-in for the YY media SDK's listener (engine not served).
package com.zaltenex.liveclass.media;

public interface MediaListener {
    void onAudioStreamVolume(int level, int size);
}
