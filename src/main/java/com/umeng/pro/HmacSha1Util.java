/*
 * Computes the HMAC-SHA1 of byteData under key and returns the 20-byte MAC; a new Mac instance is
 * made for each call, so calls share no state.
 */
package com.umeng.pro;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Util {
    public static byte[] hmacSha1(byte[] byteData, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return mac.doFinal(byteData);
    }
}
