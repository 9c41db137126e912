// Stand-in for the YY media SDK's empty listener (engine not served).
package com.zaltenex.liveclass.media;

public class MediaListenerAdapter implements MediaListener {
    @Override
    public void onAudioStreamVolume(int level, int size) {
    }
}
