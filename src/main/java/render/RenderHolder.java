/*
 * Wraps one Surface so a caller can hand it to an IVideoPlayer; binding a null player does
 * nothing.
 */
package render;

import android.view.Surface;

import base.IVideoPlayer;

/**
 * 一个可用的渲染 Surface，可绑定到播放器
 */
public class RenderHolder {
    private final Surface surface;

    public RenderHolder(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public void bindMediaPlayer(IVideoPlayer player) {
        if (player != null) {
            player.setSurface(surface);
        }
    }
}
