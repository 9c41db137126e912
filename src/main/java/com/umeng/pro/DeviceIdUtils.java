/*
 * Produces a device id that is cached in a static field and persisted to SharedPreferences. A call
 * returns the cached value if there is one, else the stored value. Otherwise it builds a new MD5
 * hash from the Android ID, model, total memory and package name. When the Android ID is unusable,
 * it hashes a random UUID, the model, the current time and the package name instead, and then
 * saves the result.
 */
package com.umeng.pro;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.util.UUID;

public class DeviceIdUtils {

    public static String deviceId;

    /**
     * The method is synchronized so that concurrent first calls build and store only one id. A
     * null context returns the cached field, which may still be null.
     */
    @WorkerThread
    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            return deviceId;
        }

        // An Android ID equal to this value is treated as unusable and sends the code to the
        // random branch.
        String DEFAULT_ANDROIDID = "9774d56d682e549c";
        if (TextUtils.isEmpty(deviceId)) {

            // The stored value wins so the id stays the same across restarts. Without
            // AppContextHolder.getAppContext() this yields "" and a new id is built.
            deviceId = AppContextHolder.getAppContext() != null ? AppContextHolder.getAppContext().getSharedPreferences("xlog_device_sp", Context.MODE_PRIVATE)
                            .getString("key_device_id", "") : "";
            Logger.info("DeviceIDUtils", "getDeviceId : " + deviceId);

            if (TextUtils.isEmpty(deviceId)) {

                String androidId = null;
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    Logger.error("DeviceIDUtils", "Get android id with exception");
                }

                String model = Build.MODEL;
                String amMem = "";


                // Total memory is read only on API 16 (JELLY_BEAN) and up. On older versions, or
                // when the read fails, amMem stays empty and the id is still built.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (am != null) {
                        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                        try {
                            am.getMemoryInfo(outInfo);
                            amMem = "" + outInfo.totalMem;
                        } catch (Exception e) {
                            Logger.info("读取MemInfo失败", "failMemAm with " + e.getMessage());
                        }
                    }

                }
                Logger.info("DeviceIDUtils", "androidId : " + androidId + ", model : " + model + ", amMem : " + amMem);

                // A usable Android ID gives the same hash on every rebuild for this device and
                // package. The fallback mixes in a random UUID and the time, so it differs on each
                // build and stays stable only through the stored copy.
                if (!TextUtils.isEmpty(androidId) && !DEFAULT_ANDROIDID.equalsIgnoreCase(androidId)) {
                    deviceId = NetUtils.md5(androidId + "_" +
                                    model + "_" +
                                    amMem + "_" +
                                    context.getPackageName());
                } else {
                    deviceId = NetUtils.md5(UUID.randomUUID().toString().replace("-", "") + model +
                                    System.currentTimeMillis() +
                                    context.getPackageName());
                }
                // apply() writes asynchronously. Without AppContextHolder.getAppContext() nothing is stored.
                if (AppContextHolder.getAppContext() != null && !TextUtils.isEmpty(deviceId)) {
                    SharedPreferences.Editor prefEditor = AppContextHolder.getAppContext().getSharedPreferences("xlog_device_sp", Context.MODE_PRIVATE).edit();
                    prefEditor.putString("key_device_id", deviceId);
                    prefEditor.apply();
                }
                Logger4.debug("DeviceIDUtils", "createDeviceId : " + deviceId);
            }
        }
        return deviceId;
    }
}
