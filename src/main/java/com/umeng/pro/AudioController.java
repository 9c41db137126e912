/*
 * Audio playback contract: prepare a track with a listener and URL, then play or pause.
 */
package com.umeng.pro;

public interface AudioController {

    AudioTrack getCurrentItem();

    void play();

    boolean isPlaying();

    void pause();

    void prepare(AudioTrack mAudioTrack, PlaybackListener mListener, String mAudioUrl);
}
