/*
 * Computes MD5 digests of files and strings as lowercase hex. Files are read in 8 KB chunks, and
 * both paths share toHex for formatting.
 */
package com.umeng.pro;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String fileMd5(String fileName) {

        // A null or empty path and a directory both return null. Read failures later return an
        // empty string, so callers can get two kinds of empty result.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(fileName);

        if (file.isDirectory()) {
            return null;
        }

        return digestFile(file, "MD5");
    }

    /**
     * Md5 Util For String
     */
    public static String stringMd5(String stringValue) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes under that
            // encoding. A null string throws.
            byte[] digest = messageDigest.digest(stringValue.getBytes());
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * Digest Util For File
     */
    private static String digestFile(File file, String algorithm) {
        if (file == null) {
            return null;
        }

        FileInputStream is = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            is = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;

            // Only the len bytes actually read go into the digest, so a short final chunk adds no
            // leftover bytes from the buffer.
            while ((len = is.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            byte[] digest = messageDigest.digest();
            return toHex(digest);
        } catch (Exception e) {
            Log.e("Hash", "fileMessageDigest try catch error", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    Log.e("Hash", "fileMessageDigest tr catch finally error", ignored);
                }
            }
        }
        return "";
    }

    /**
     * 将字节转换为16进制字符输出
     */
    private static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        int b;
        for (byte datum : data) {
            // Masking with 0xFF turns the signed byte into 0 to 255. Values below 16 get a leading
            // zero so each byte is two characters; for example, 0x0A becomes "0a".
            b = datum & 0xFF;
            if (b < 0x10) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }
}
