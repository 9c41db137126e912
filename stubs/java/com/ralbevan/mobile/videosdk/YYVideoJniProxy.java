// Stand-in for the YY video engine's native library (not rebuilt here): the hardware encoder's frames reach it and are dropped; it answers 0.
package com.ralbevan.mobile.videosdk;

import java.nio.ByteBuffer;

public class YYVideoJniProxy {
    public volatile int framesReady;

    public void yyvideo_hardware_encoder_reset_done() {
    }

    public void yyvideo_hardware_encoder_setconfig(ByteBuffer config, int offset, int size) {
    }

    public int yyvideo_hardware_encoder_frame_ready(ByteBuffer frame, int offset, int size, byte flags) {
        framesReady++;
        return 0;
    }

    public int yyvideo_hardware_encoder_put_frame(ByteBuffer frame) {
        return 0;
    }

    public void yyvideo_hardware_encoder_putframe_succeed() {
    }
}
