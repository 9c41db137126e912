/*
 * Fixes ResultCallback's type parameter to PlaybackControl and adds no methods.
 */
package com.umeng.pro;

public interface PlaybackControlCallback extends ResultCallback<PlaybackControl> {

}
