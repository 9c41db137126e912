/*
 * Playback view contract that adds release and reset to BaseView2 over SmCallback.
 */
package com.umeng.pro;

interface PlaybackControl extends BaseView2<SmCallback> {

    void release();

    void reset();
}
