/*
 * Chooses hardware video encoders and decoders for avc and hevc. It merges a per-device-model
 * table with overrides in SdkEnvironment.CONFIG into bit masks, where bit 1 is avc and bit 4 is
 * hevc. It then probes MediaCodecList so that only codecs that really exist keep their bits and
 * get CodecEntry records. All setup runs in the constructor. During construction modelConfigs is
 * still the empty map from its initializer, so every model lookup made there finds nothing and
 * only CONFIG values count.
 */
package com.umeng.pro;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.ralbevan.mobile.codec.ColorConversion;
import com.ralbevan.mobile.util.CPUFeatures;
import com.ralbevan.mobile.util.SdkEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.ralbevan.mobile.log.Logger;

/**
 * Hardware video codec configuration, built from per-model settings and SdkEnvironment.CONFIG.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HwCodecConfig {
    /**
     * True on API 16 or later. The field is public, static and not final. Both probe methods read
     * it and do nothing while it is false.
     */
    public static boolean hwSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    /**
     * Keyed by Build.MODEL. In each value, mimeTypes and colorFormats are parallel arrays.
     */
    public Map<String, CodecModelInfo> modelConfigs = new HashMap<>();
    /**
     * Encoder bit mask: 1 is avc and 4 is hevc. Bit 2 is cleared on CPUs that fail the checks in
     * initEncoderConfig. Bits 0x4000000, 0x8000000 and 0x40000000 come from
     * videoWebrtcAlgoSetting.
     */
    public int encoderConfig = 0;
    /**
     * Set only when bit 0x100 of videoWebrtcAlgoSetting passes its gate: bits 9 to 11 plus one, so
     * the range is 1 to 8.
     */
    public int layerCount = 1;
    public int decoderConfig = 0;
    /**
     * Holds the mode-selected CONFIG value. It stays 0 when that value is 0 or its bits 16 to 27
     * exceed the limit for the mode.
     */
    public int hwCodecConfig = 0;
    public int encodeHwConfig = 0;
    public int localPlayHwConfig = 0;
    public boolean lowLatency = false;
    public boolean decoderMode = false;
    /**
     * Stays null unless initEncoders runs with a nonzero mask while hwSupported is true. It then
     * holds the codecs actually found, possibly none.
     */
    public CodecEntry[] encoderEntries = null;
    public CodecEntry[] decoderEntries = null;

    /**
     * 初始化
     */
    public HwCodecConfig(boolean decoderMode) {
        // decoderMode must be set before initHwCodecConfig, which reads it. initDecoderConfig must
        // come after initHwCodecConfig because it adds bit 1 when hwCodecConfig is nonzero. The
        // probes run last so they see the final masks and lowLatency.
        this.decoderMode = decoderMode;
        initEncoderConfig();
        initHwCodecConfig();
        initDecoderConfig();
        initEncoders();
        initDecoders();
    }

    public static boolean isHwSupported() {
        return hwSupported;
    }

    /**
     * Probes avc first, then hevc, into a scratch array. A failed probe clears its bit and leaves
     * its slot to be overwritten by the next entry, so found codecs end up packed at the front.
     * Example: a mask of 5 with only an avc encoder present gives one entry and a mask of 1.
     */
    public final void initEncoders() {
        if (encoderConfig != 0 && hwSupported) {
            CodecEntry[] entries = new CodecEntry[5];
            int count = 0;
            if ((encoderConfig & 1) > 0) {
                entries[count] = new CodecEntry();
                entries[count].mimeType = "video/avc";
                entries[count].colorFormat = getColorFormat(entries[count].mimeType);
                entries[count].codecType = 2;
                entries[count].codecFlag = 1;
                // lowLatency was set from bit 0x4000 by initHwCodecConfig, which has already run.
                // Only the avc entry receives it.
                entries[count].useDefaultCfg = lowLatency;
                if (tryCreateCodec(entries[count], true)) {
                    count++;
                } else {
                    encoderConfig &= ~1;
                }
            }
            if ((encoderConfig & 4) > 0) {
                entries[count] = new CodecEntry();
                entries[count].mimeType = "video/hevc";
                entries[count].colorFormat = getColorFormat(entries[count].mimeType);
                entries[count].codecType = 5;
                entries[count].codecFlag = 4;
                if (tryCreateCodec(entries[count], true)) {
                    count++;
                } else {
                    encoderConfig &= ~4;
                }
            }
            // Trims the scratch array to the entries that were found. With no matches this becomes
            // a zero-length array, not null.
            encoderEntries = new CodecEntry[count];
            for (int i = 0; i < count; i++) {
                encoderEntries[i] = entries[i];
            }
            Logger.e("HardwareCodec", "create encoder entries count=" + count + ",encoder cfg:" + encoderConfig);
        }
    }

    /**
     * Works like initEncoders, but no color format is chosen, and a match fills decoderName
     * instead of codecName.
     */
    public final void initDecoders() {
        if (decoderConfig != 0 && hwSupported) {
            CodecEntry[] entries = new CodecEntry[5];
            int count = 0;
            if ((decoderConfig & 1) > 0) {
                entries[count] = new CodecEntry();
                entries[count].mimeType = "video/avc";
                entries[count].codecType = 2;
                entries[count].codecFlag = 1;
                if (tryCreateCodec(entries[count], false)) {
                    count++;
                } else {
                    decoderConfig &= ~1;
                }
            }
            if ((decoderConfig & 4) > 0) {
                entries[count] = new CodecEntry();
                entries[count].mimeType = "video/hevc";
                entries[count].codecType = 5;
                entries[count].codecFlag = 4;
                if (tryCreateCodec(entries[count], false)) {
                    count++;
                } else {
                    decoderConfig &= ~4;
                }
            }
            decoderEntries = new CodecEntry[count];
            for (int i = 0; i < count; i++) {
                decoderEntries[i] = entries[i];
            }
            Logger.e("HardwareCodec", "decoder entries count=" + count + ",decoder cfg:" + decoderConfig);
        }
    }

    public final void initHwCodecConfig() {
        hwCodecConfig = 0;
        // hwCodecConfig follows the mode. localPlayHwConfig and encodeHwConfig below come from
        // videoHWCodecConfig and videoHWCodecConfigForEnc whatever the mode.
        if (!decoderMode) {
            int v = SdkEnvironment.CONFIG.videoHWCodecConfigForEnc;
            // Bits 16 to 27, shifted down, must be at most 2 for encoding and at most 3 for
            // decoding. Example: 0x30001 gives 3, so it is accepted in decoder mode and rejected
            // in encoder mode.
            if (v != 0 && (((v & 0xFFF0000) >> 16) <= 2)) {
                hwCodecConfig  = v;
            }
        } else {
            int v = SdkEnvironment.CONFIG.videoHWCodecConfig;
            if (v != 0 && (((v & 0xFFF0000) >> 16) <= 3)) {
                hwCodecConfig = v;
            }
        }
        int v = SdkEnvironment.CONFIG.videoHWCodecConfig;
        if (v != 0 && (((v & 0xFFF0000) >> 16) <= 3)) {
            localPlayHwConfig = v;
        }

        v = SdkEnvironment.CONFIG.videoHWCodecConfigForEnc;
        if (v != 0 && (((v & 0xFFF0000) >> 16) <= 2)) {
            encodeHwConfig = v;
        }

        // CONFIG.videoWebrtcAlgoSetting adds bits to the encoderConfig built by initEncoderConfig.
        v = SdkEnvironment.CONFIG.videoWebrtcAlgoSetting;
        if (v != 0) {
            // The low byte of the setting must be at most 6 for bits 8 to 14 to count. Example: 0x0500
            // adds bit 1 to encoderConfig (unless hardware encoding is switched off) and sets
            // layerCount to (0x400 >> 9) + 1 = 3.
            if ((((v) & 0xFF) >> 0) <= 6) {
                // The checks inside this block reread CONFIG.videoWebrtcAlgoSetting rather than v,
                // so they read the same setting as the gate just above.
                if ((SdkEnvironment.CONFIG.videoWebrtcAlgoSetting & 0x100) != 0) {
                    if ((SdkEnvironment.CONFIG.videoEncodecConfig & 0x80000000) == 0) {
                        encoderConfig |= 1;
                    }
                    layerCount = ((SdkEnvironment.CONFIG.videoWebrtcAlgoSetting & 0xE00) >> 9) + 1;
                }

                if ((SdkEnvironment.CONFIG.videoWebrtcAlgoSetting & 0x1000) != 0) {
                    encoderConfig |= 0x8000000;
                }

                if ((SdkEnvironment.CONFIG.videoWebrtcAlgoSetting & 0x2000) != 0) {
                    encoderConfig |= 0x4000000;
                }

                if ((SdkEnvironment.CONFIG.videoWebrtcAlgoSetting & 0x4000) != 0) {
                    lowLatency = true;
                }
            }
            // This is a separate gate: bits 16 to 23 of the setting must be at most 6 for bit 0x1000000 to
            // count.
            if ((((v) & 0xFF0000) >> 16) <= 6) {
                if ((v & 0x1000000) != 0) {
                    encoderConfig |= 0x40000000;
                }
            }
        }
        Logger.e("HardwareCodec", "initHWCodecConfig:" + hwCodecConfig);
        Logger.e("HardwareCodec", "initEncoderConfig:" + encoderConfig);
        Logger.e("HardwareCodec", "initHWCodecConfigForLocalPlay:" + localPlayHwConfig);

    }

    /**
     * Runs first, so encoderConfig still starts at 0 here. A nonzero videoEncodecConfig replaces
     * any model-table bits instead of adding to them: cfg 4 yields 4 even if the table had set 1.
     */
    public final void initEncoderConfig() {
        CodecModelInfo modelInfo = modelConfigs.get(Build.MODEL);
        if (modelInfo != null) {
            for (int i = 0; i < modelInfo.mimeTypes.length; i++) {
                if (modelInfo.mimeTypes[i].equals("video/avc") && modelInfo.encodeEnabled) {
                    encoderConfig |= 1;
                }
                if (modelInfo.mimeTypes[i].equals("video/hevc") && modelInfo.encodeEnabled) {
                    encoderConfig |= 4;
                }
            }
        }
        int cfg = SdkEnvironment.CONFIG.videoEncodecConfig;
        // the high bit switches hardware encoding off
        if ((cfg & 0x80000000) != 0) {
            encoderConfig = 0;
        } else if (cfg != 0) {
            encoderConfig = cfg;
        }
        int cpuFeatures = CPUFeatures.getCpuArchitecture();
        // Bit 2 survives only when the architecture code is 1, 2, 3 or 6, CPUFeatures.a() is at
        // least 3 and CPUFeatures.b() is at least 1350000. The decoder thresholds below are lower:
        // 2 and 1000000.
        if (cpuFeatures != 3 && cpuFeatures != 2 && cpuFeatures != 1 && cpuFeatures != 6) {
            encoderConfig &= (~2);
        }
        int androidversion = CPUFeatures.a();
        int frequency = CPUFeatures.b();
        if (androidversion < 3 || frequency < 1350000) {
            encoderConfig &= (~2);
        }
        Logger.e("HardwareCodec", "initEncoderConfig videoEncodecConfig=" + SdkEnvironment.CONFIG.videoEncodecConfig + ",encoderCfg=" + encoderConfig);
    }

    /**
     * Builds decoderConfig from the model table and videoDecodecConfig the same way
     * initEncoderConfig builds encoderConfig.
     */
    public final void initDecoderConfig() {
        CodecModelInfo modelInfo = modelConfigs.get(Build.MODEL);
        if (modelInfo != null) {
            for (int i = 0; i < modelInfo.mimeTypes.length; i++) {
                if (modelInfo.mimeTypes[i].equals("video/avc") && modelInfo.decodeEnabled) {
                    decoderConfig |= 1;
                }
                if (modelInfo.mimeTypes[i].equals("video/hevc") && modelInfo.decodeEnabled) {
                    decoderConfig |= 4;
                }
            }
        }
        int cfg = SdkEnvironment.CONFIG.videoDecodecConfig;
        // the high bit switches hardware decoding off
        if ((cfg & 0x80000000) != 0) {
            decoderConfig = 0;
        } else if (cfg != 0) {
            decoderConfig = cfg;
        }
        // An accepted hwCodecConfig forces avc decoding back on, even after the high bit of
        // videoDecodecConfig zeroed the mask. Example: videoDecodecConfig 0x80000000 with
        // hwCodecConfig 0x10001 gives decoderConfig 1.
        if (hwCodecConfig != 0) {
            decoderConfig |= 1;
        }
        int cpuFeatures = CPUFeatures.getCpuArchitecture();
        if (cpuFeatures != 3 && cpuFeatures != 2 && cpuFeatures != 1 && cpuFeatures != 6) {
            decoderConfig &= (~2);
        }
        int androidversion = CPUFeatures.a();
        int frequency = CPUFeatures.b();
        if (androidversion < 2 || frequency < 1000000) {
            decoderConfig &= (~2);
        }
        Logger.e("HardwareCodec", "initDecoderConfig videoDecodecConfig=" + SdkEnvironment.CONFIG.videoDecodecConfig + ",decoderCfg=" + decoderConfig);
    }

    /**
     * Returns 1 if either encodeHwConfig or localPlayHwConfig has any of bits 1, 2 or 4 set,
     * otherwise 0. Example: both at 8 gives 0.
     */
    public int hasHwPlayConfig() {
        if ((encodeHwConfig & 1) != 0) {
            return 1;
        }

        if ((encodeHwConfig & 2) != 0) {
            return 1;
        }

        if ((encodeHwConfig & 4) != 0) {
            return 1;
        }

        if ((localPlayHwConfig & 1) != 0) {
            return 1;
        }

        if ((localPlayHwConfig & 2) != 0) {
            return 1;
        }

        if ((localPlayHwConfig & 4) != 0) {
            return 1;
        }
        return 0;
    }

    /**
     * When CONFIG.videoForceDisableHwDecoder is 1, callers do not see the avc bit, and the field itself is left unchanged.
     */
    public int getEncoderConfig() {
        if (SdkEnvironment.CONFIG.videoForceDisableHwDecoder == 1) {
            return encoderConfig & (~1);
        }
        return encoderConfig;
    }

    /**
     * Returns -1 when neither the model table nor an override gives a format. A nonzero
     * CONFIG.videoH264ColorFormat (avc) or CONFIG.videoH265ColorFormat (hevc) takes precedence over the table.
     */
    public final int getColorFormat(String mimeType) {
        // -1 is also the CodecEntry marker for a format that has not been chosen, which lets
        // tryCreateCodec pick one itself.
        int colorFormat = -1;
        CodecModelInfo modelInfo = modelConfigs.get(Build.MODEL);
        if (modelInfo != null) {
            for (int i = 0; i < modelInfo.mimeTypes.length; i++) {
                // The first index whose mime type matches selects the color format at the same
                // index, so colorFormats must be at least as long as mimeTypes.
                if (modelInfo.mimeTypes[i].equals(mimeType)) {
                    colorFormat = modelInfo.colorFormats[i];
                    break;
                }
            }
        }
        if ("video/avc".equals(mimeType) && SdkEnvironment.CONFIG.videoH264ColorFormat != 0) {
            colorFormat = SdkEnvironment.CONFIG.videoH264ColorFormat;
        } else if ("video/hevc".equals(mimeType) && SdkEnvironment.CONFIG.videoH265ColorFormat != 0) {
            colorFormat = SdkEnvironment.CONFIG.videoH265ColorFormat;
        }
        Logger.e("HardwareCodec", "getColorFormat colorformat=" + colorFormat);
        return colorFormat;
    }

    /**
     * Scans codecs in MediaCodecList order and takes the first suitable one, skipping names that
     * start with OMX.google or OMX.ittiam. An exception on one codec is printed and the scan goes
     * on to the next. Returns false when nothing matches.
     */
    public final boolean tryCreateCodec(CodecEntry entry, boolean bEncoder) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            try {
                MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
                String codecName = mediaCodecInfo.getName();
                boolean bMediaEncoder = mediaCodecInfo.isEncoder();
                if (!codecName.startsWith("OMX.google") && !codecName.startsWith("OMX.ittiam")) {
                    if (Arrays.asList(mediaCodecInfo.getSupportedTypes()).contains(entry.mimeType)) {
                        if ((bMediaEncoder && bEncoder) || (!bMediaEncoder && !bEncoder)) {
                            if (bMediaEncoder && bEncoder) {
                                MediaCodecInfo.CodecCapabilities cap = mediaCodecInfo.getCapabilitiesForType(entry.mimeType);
                                int[] colorFormats = cap.colorFormats;
                                for (int colorFormat : colorFormats) {
                                    // With no preset format, YUV420SemiPlanar is preferred, then
                                    // YUV420Planar, then any format in
                                    // ColorConversion.SUPPORTED_FORMATS. A preset format, from the
                                    // model table or CONFIG, can be matched only by the third
                                    // loop, and only if the codec lists it exactly.
                                    if (entry.colorFormat == -1 && colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                                        entry.codecName = codecName;
                                        entry.colorFormat = colorFormat;
                                        return true;
                                    }
                                }
                                for (int colorFormat : colorFormats) {
                                    if (entry.colorFormat == -1 && colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                                        entry.codecName = codecName;
                                        entry.colorFormat = colorFormat;
                                        return true;
                                    }
                                }

                                for (int colorFormat : colorFormats) {
                                    if ((entry.colorFormat == -1 && ColorConversion.SUPPORTED_FORMATS.contains(colorFormat)) || colorFormat == entry.colorFormat) {
                                        entry.codecName = codecName;
                                        entry.colorFormat = colorFormat;
                                        Logger.e("HardwareCodec", "encoder type:" + entry.mimeType + ", encoder:" + entry.codecName + "(ColorSpace:" + entry.colorFormat + ")");
                                        Logger.e("HardwareCodec", "can create encoder type:" + entry.mimeType + ", encoder:" + entry.codecName + "(ColorSpace:" + entry.colorFormat + ")");
                                        return true;
                                    }
                                }
                            } else if (!bMediaEncoder && !bEncoder) {
                                // Decoders need no capability check: the first remaining decoder
                                // that lists the mime type is taken.
                                entry.decoderName = codecName;
                                Logger.e("HardwareCodec", "decoder type:" + entry.mimeType + ", decoder:" + entry.decoderName);
                                Logger.e("HardwareCodec", "can create decoder type:" + entry.mimeType + ", decoder:" + entry.decoderName);
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing HwCodecConfig. encodeEnabled
     * and decodeEnabled apply to every mime type the entry lists.
     */
    public class CodecModelInfo {
        public String[] mimeTypes;
        public int[] colorFormats;
        public boolean encodeEnabled;
        public boolean decodeEnabled;
    }

    /**
     * codecType is 2 for avc and 5 for hevc, and codecFlag repeats the mask bit (1 or 4). Encoders
     * fill codecName and decoders fill decoderName.
     */
    public static class CodecEntry {
        public String codecName = null;
        public int colorFormat = -1;
        public String mimeType = null;
        public String decoderName = null;
        public int codecType = -1;
        public boolean useDefaultCfg = false;
        public int codecFlag;
    }

}
