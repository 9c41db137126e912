/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters. Empty or null
 * input yields an empty string, and so does a missing MD5 provider.
 */
package com.umeng.pro;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                // Masks the byte to 0–255 and pads a single digit, so 0x0A becomes "0a" and every
                // byte takes exactly two characters.
                String str = Integer.toHexString(aByte & 0xff);
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
