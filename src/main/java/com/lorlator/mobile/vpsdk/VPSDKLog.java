/*
 * Bridges to a native logging library through JNI. The static block sets up the native environment
 * once and, if the library cannot be linked, records that in s_LinkFailed so the constructor skips
 * every native call. The constructor then creates a native logger handle, optionally enables its
 * callback, and starts it with the two integers given; prepareDebugOutputDir hands the native side
 * a directory named after the app's package.
 */
package com.lorlator.mobile.vpsdk;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import com.umeng.pro.Logger;

public class VPSDKLog {
    /**
     * Set by any UnsatisfiedLinkError in this class and never cleared, so one link failure
     * disables native logging for the rest of the process.
     */
    public static boolean s_LinkFailed = false;
    /**
     * Stays 0 when the constructor returns early or the native setup fails to link.
     */
    public long nativeHandle = 0;

    public interface LogCallback {
    }

    private native void native_release(long j);

    private native void native_setCallback(long j, boolean z);

    public static native void native_setDebugOutputDir(String str);

    private native long native_setup();

    public static native void native_setupEnv();

    private native void native_startLog(long j, int i, int i2);

    private native void native_write(long j, int i, String str, String str2);

    static {
        try {
            native_setupEnv();
        } catch (UnsatisfiedLinkError e) {
            s_LinkFailed = true;
            Logger.error("vpsdkjni", "native_setupEnv UnsatisfiedLinkError " + Log.getStackTraceString(e));
        }
        new LogCallback() {
        };
    }

    public static void prepareDebugOutputDir(Context context) {
        try {
            String file = new File(Environment.getExternalStorageDirectory(), context.getPackageName()).toString();
            File file2 = new File(file);
            // exists is checked first so mkdirs runs only when the directory is missing; the path
            // reaches native code only if the directory exists or was created.
            if (file2.exists() || file2.mkdirs()) {
                native_setDebugOutputDir(file);
            } else {
                Log.e("VPSDKLog", "[VPSDKLog] create debug output dir failed.");
            }
        } catch (UnsatisfiedLinkError e) {
            s_LinkFailed = true;
            Logger.error("vpsdkjni", "setDebugOutputDir UnsatisfiedLinkError " + Log.getStackTraceString(e));
        }
    }

    public VPSDKLog(int i, int i2, LogCallback logCallback) {
        try {
            if (s_LinkFailed) {
                Logger.error("vpsdkjni", "VPSDKLog UnsatisfiedLinkError");
                return;
            }
            this.nativeHandle = native_setup();
            // Only mode 1 turns on the native callback; every other mode just starts the log with
            // i and i2.
            if (i == 1) {
                native_setCallback(this.nativeHandle, true);
            }
            native_startLog(this.nativeHandle, i, i2);
        } catch (UnsatisfiedLinkError e) {
            s_LinkFailed = true;
            Logger.error("vpsdkjni", "VPSDKLog  UnsatisfiedLinkError " + Log.getStackTraceString(e));
        }
    }
}
