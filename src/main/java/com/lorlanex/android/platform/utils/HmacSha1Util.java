/*
 * Computes an HMAC-SHA1 tag of input under the raw key bytes through the JCA Mac API, creating a
 * new Mac for each call and returning the 20-byte result.
 */
package com.lorlanex.android.platform.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Util {
    public static byte[] hmacSha1(byte[] input, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException
    {
        SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return mac.doFinal(input);
    }
}
