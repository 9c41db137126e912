package com.ralbevan.mobile.util;

/**
 * Where the media engines write (the app's files, config and debug output) and their settings for
 * this device: the video codecs and camera, the OpenSL recorder, comfort noise, ear feedback and
 * the CPU heat table.
 */
public final class SdkEnvironment {
    public static volatile String appFilesDir = "";
    public static volatile String configOutputDir = "";
    public static volatile String debugOutputDir = "";
    public static volatile boolean debugFileOutputDirInit;
    public static volatile int localNetType;
    public static volatile int remoteNetType;
    public static final Config CONFIG = new Config();

    private SdkEnvironment() {
    }

    /**
     * Back to the settings before any network was known.
     */
    public static void reset() {
        localNetType = 0;
        remoteNetType = 0;
    }

    public static class Config {
        public boolean videoUseNv21;
        public boolean video10sFocus;
        public boolean videoUseYv12;
        public boolean videoAutoFocusMode;
        public boolean videoFaceBeautify;
        public byte videoCameraOrientation;
        public byte comfortNoiseDb;
        public int videoEncodecConfig;
        public int videoDecodecConfig;
        public int videoHWCodecConfig;
        public int videoHWCodecConfigForEnc;
        public int videoForceDisableHwDecoder;
        public int videoH264ColorFormat;
        public int videoH265ColorFormat;
        public int videoCongestionMode = 1;
        public int videoWebrtcAlgoSetting;
        public int earFeedbackParams = 1;
        public byte useOpenslRecord;
        public byte openslRecordSampleRateInKHz;
        public short openslRecordMinBufSize;
        public byte openslRecordRingBufSizeIn10ms;
        public byte openslRecordSource;
        public byte cpuHeatVer;
        public final int[] cpuHeatRelic = new int[12];

        /**
         * A setting of one byte: set when it is not 0.
         */
        public boolean parseFlag(byte[] data) {
            return data != null && data.length > 0 && data[0] != 0;
        }

        /**
         * The CPU heat table: one level a byte.
         */
        public void parseCpuHeatRelic(byte[] data, int[] relic) {
            for (int i = 0; i < relic.length && i < data.length; i++) {
                relic[i] = data[i] & 0xFF;
            }
        }
    }
}
