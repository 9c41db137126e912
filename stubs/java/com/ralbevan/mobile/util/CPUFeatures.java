// Stand-in for the media SDK's CPU feature library (libcpufeatures, not rebuilt here): answers from the JVM and /proc and /sys where Android keeps them.
package com.ralbevan.mobile.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class CPUFeatures {

    /** Loading the native library: nothing to load here. */
    public static void load() {
    }

    public static void init() {
    }

    /** 1 arm, 2 arm64, 3 x86, 4 x86_64 by the device's first ABI, 0 unknown. */
    public static int getCpuArchitecture() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("arm64")) {
            return 2;
        } else if (abi.startsWith("armeabi")) {
            return 1;
        } else if (abi.equals("x86_64")) {
            return 4;
        } else if (abi.equals("x86")) {
            return 3;
        }
        return 0;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The first core's maximum frequency in kHz, 0 when unreadable. */
    public static int getMaxCpuFreq() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The Android version (SDK level). */
    public static int a() {
        return Build.VERSION.SDK_INT;
    }

    /** The maximum frequency in MHz. */
    public static int b() {
        return getMaxCpuFreq() / 1000;
    }
}
