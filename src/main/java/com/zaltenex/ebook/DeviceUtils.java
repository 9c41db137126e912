/*
 * Derives a device identifier by joining the Android ID and the build serial, then hashing the
 * result with SHA-1 into 40 lowercase hex characters. When both sources are empty, a fixed string
 * is hashed instead.
 */
package com.zaltenex.ebook;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

    /**
     * 获取设备的 UUID
     *
     * @param context application context
     * @return device universally unique identifier(SHA1)
     */
    public static String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();

        // android id
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(android_id)) {
            deviceId.append(android_id);
        }

        // android serial no
        String serial = Build.SERIAL;
        if (!TextUtils.isEmpty(serial)) {
            deviceId.append(serial);
        }

        // If still empty - fall back to a fixed value
        String uuid = deviceId.toString();
        // Reached only when both sources are empty, so every such device maps to the same
        // identifier.
        if (TextUtils.isEmpty(uuid)) {
            Log.w("EB:DeviceUtils", "uuid is empty");
            uuid = "uuid"; // default uuid
        }

        return sha1Hex(uuid);
    }

    public static String sha1Hex(String origin) {
        byte[] sha_value = null;
        String ret = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // Passing origin.length() as the byte count matches the encoded length, because
            // ISO-8859-1 writes one byte per character; characters outside that set become a
            // single replacement byte.
            md.update(origin.getBytes("iso-8859-1"), 0, origin.length());
            sha_value = md.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e("EB:DeviceUtils", "SHA1" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Log.e("EB:DeviceUtils", "SHA1" + e.getMessage());
        }

        // If the digest could not be produced, an empty string is returned instead of a hash.
        if(sha_value != null){
            ret = toHex(sha_value);
        }

        return ret;
    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            // The unsigned shift plus the mask gives a nibble of 0-15 even for negative bytes:
            // 0xAB yields 10 and then 11, written as "ab".
            int high = (b >>> 4) & 0xF;
            sb.append(toDigit(high));
            int low = b & 0xF;
            sb.append(toDigit(low));
        }
        return sb.toString();
    }
    private static char toDigit(int number) {
        if (number >= 0 && number <= 9){
            return (char)('0' + number);
        }
        return (char)('a' + number - 10);
    }
}
