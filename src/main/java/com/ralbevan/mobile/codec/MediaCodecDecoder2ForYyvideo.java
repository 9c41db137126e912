package com.ralbevan.mobile.codec;

import com.umeng.pro.rl1;
import com.umeng.pro.sl1;

public class MediaCodecDecoder2ForYyvideo extends MediaCodecDecoder2 {
    public MediaCodecDecoder2ForYyvideo(sl1 hardwareDecoder, rl1.b[] codecConfig) {
        // The parent gets the fixed tag "yyvideo" alongside the first argument.
        super(hardwareDecoder, null, "yyvideo");
    }

    public native void setJniObject();
}
