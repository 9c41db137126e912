/*
 * Passes a hardware decoder and the tag yyvideo to MediaCodecDecoder2, and declares a native
 * setJniObject method implemented outside Java.
 */
package com.ralbevan.mobile.codec;

import com.umeng.pro.HwCodecConfig;
import com.umeng.pro.HardwareDecoder;

public class MediaCodecDecoder2ForYyvideo extends MediaCodecDecoder2 {
    public MediaCodecDecoder2ForYyvideo(HardwareDecoder hardwareDecoder, HwCodecConfig.CodecEntry[] codecConfig) {
        super(hardwareDecoder, null, "yyvideo");
    }

    public native void setJniObject();
}
