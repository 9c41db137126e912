package com.ralbevan.mobile.codec;

import android.media.MediaCodecInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The encoder input color formats the video engine can convert its frames to.
 */
public final class ColorConversion {
    @SuppressWarnings("deprecation")
    public static final Set<Integer> SUPPORTED_FORMATS = new HashSet<>(Arrays.asList(
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar));

    private ColorConversion() {
    }
}
