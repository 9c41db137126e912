/*
 * Provides string-level DES encryption and decryption with Base64 transport, plus MD5 hex digests.
 * encryptWithKey turns the text and key into UTF-8 bytes, runs desEncrypt and Base64-encodes the
 * result; decryptWithKey undoes those steps in reverse order. Each call builds its own key and
 * Cipher, so no state is shared between calls.
 */
package com.umeng.pro;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @Description 密码加密工具
 */

public final class CipherUtils {

    /**
     * 字符编码
     */
    private final static String CHARSET = "UTF-8";


    /**
     * 解密. DES
     *
     * @param encrypted
     *            待解密字符串
     * @param seed
     *            密钥
     * @return 解密后字符串
     *
     */
    public static String decryptWithKey(String encrypted, String seed) throws IOException, Exception {
        // A null ciphertext yields null instead of an exception; a null seed is not checked and
        // fails in utf8Bytes.
        if (encrypted == null) {
            return null;
        }
        return bytesToUtf8(desDecrypt(Base64Codec.decode(encrypted), utf8Bytes(seed)));
    }

    /**
     * 对给定key进行MD5加密处理
     *
     * @param key
     *            需要MD5加密的字符串
     * @return 经过MD5加密处理过的字符串（十六进制）
     */
    public static String md5Hex(String key) throws Exception {
        // The 16-byte MD5 digest of the UTF-8 bytes becomes 32 lowercase hex characters through
        // toHex.
        return toHex(MessageDigest.getInstance("MD5").digest(utf8Bytes(key)));
    }

    /**
     * DES加密，返回已经被Base64编码处理的字符串（不经URLEncode）
     *
     * @param src
     *            需要加密的字符串
     * @param seed
     *            密钥
     * @return 经过DES加密、Base64编码处理后的字符串（不经URLEncode）
     *
     */
    public static String encryptWithKey(String src, String seed) throws Exception {
        return Base64Codec.encode(desEncrypt(utf8Bytes(src), utf8Bytes(seed)));
    }

    /**
     * DESKeySpec uses the first 8 bytes of seed and throws InvalidKeyException when fewer are
     * given, so keys must be at least 8 UTF-8 bytes long.
     */
    public static byte[] desDecrypt(byte[] encrypted, byte[] seed) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(seed);

        // 创建一个密钥工厂,然后用它把DESKeySpec装换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);

        // using DES in ECB mode
        Cipher cipher = Cipher.getInstance("DES");

        // 用密钥和随机数源初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, key, sr);

        // 真正开始解密操作
        return cipher.doFinal(encrypted);
    }

    public static byte[] desEncrypt(byte[] src, byte[] seed) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(seed);

        // 创建一个密钥工厂,然后用它把DESKeySpec对象转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);

        // using DES in ECB mode
        Cipher cipher = Cipher.getInstance("DES");

        // 用密钥和随机数源初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);

        // With the padded ECB transformation the output is a multiple of 8 bytes: a 5-byte input
        // gives 8 bytes, and an 8-byte input gives 16.
        return cipher.doFinal(src);
    }

    public static String toHex(byte[] bCalc) throws UnsupportedEncodingException {
        StringBuilder sMd5 = new StringBuilder();
        // A null array yields an empty string.
        if (bCalc != null) {
            int len = bCalc.length;
            for (int i = 0; i < len; i++) {
                // Adding 256 puts each byte in 0x100 to 0x1FF, so the hex string always has three
                // digits, and dropping the first keeps a zero-padded pair. For example, 0x0A gives
                // "10a" and then "0a", while -1 masks to 255, gives "1ff" and then "ff".
                sMd5.append(Integer.toString((bCalc[i] & 0xFF) + 256, 16).substring(1));
            }
        }
        return sMd5.toString();
    }

    public static String bytesToUtf8(byte[] bytes) throws UnsupportedEncodingException {
        return new String(bytes, CHARSET);
    }

    public static byte[] utf8Bytes(String str) throws UnsupportedEncodingException {
        return str.getBytes(CHARSET);
    }
}
