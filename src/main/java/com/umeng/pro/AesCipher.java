/*
 * Encrypts byte arrays with AES in CBC mode without cipher padding. Input is first zero-filled up
 * to a multiple of 16 bytes and then encrypted under the prepared key. encryptToHex builds on
 * encrypt and puts an encoding of the original length in front of the ciphertext hex, because the
 * zero fill alone does not keep the true length. Each thread reuses one Cipher and re-initialises
 * it on every call.
 */
package com.umeng.pro;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    //aes加密块大小 bytes
    public static final int ENCRYPTION_BLOCK_SIZE = 16;
    private final byte[] key;
    /**
     * Cipher objects are stateful and cannot be shared across threads, so each thread lazily gets
     * its own. If the transformation cannot be obtained, the first get on that thread throws a
     * RuntimeException.
     */
    private static final ThreadLocal<Cipher> cipherHolder = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            try {
                return Cipher.getInstance("AES/CBC/NoPadding");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };

    public AesCipher(byte[] key0) {
        if (key0 == null) {
            throw new IllegalArgumentException("Key is null");
        }
        key = CryptoUtils.prepareKey(key0);
    }

    /**
     * Returns data itself when its length is already a multiple of 16, so an empty array stays
     * empty. Otherwise it returns a new zero-filled array rounded up: 20 bytes leave remainder 4,
     * so the size becomes 20 + 16 - 4 = 32, with bytes 20 to 31 left as zero.
     */
    private byte[] padToBlockSize(byte[] data) {
        int paddingSize = data.length % ENCRYPTION_BLOCK_SIZE;
        if (paddingSize == 0) {
            return data;
        }

        int desiredSize = data.length;
        if (paddingSize != 0) {
            desiredSize = desiredSize + ENCRYPTION_BLOCK_SIZE - paddingSize;
        }
        byte[] result = new byte[desiredSize];
        System.arraycopy(data, 0, result, 0, data.length);
        return result;

    }

    public byte[] encrypt(byte[] data) throws Exception {
        try {
            Cipher cipher = cipherHolder.get();
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            // Init runs on every call because all AesCipher instances on the same thread share
            // that thread's cipher.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, createIv());
            byte[] inputData = padToBlockSize(data);
            byte[] encrypted = cipher.doFinal(inputData);
            return encrypted;
        } catch (Exception ex) {
            throw new Exception(ex);
        }
    }

    /**
     * AES加密
     */
    public String encryptToHex(byte[] data) throws Exception {
        // Null or empty input yields null instead of a string.
        if (data == null || data.length == 0) {
            return null;
        }

        byte[] buffer = encrypt(data);
        if (buffer == null) {
            throw new Exception("EncryptData is null");
        }

        // The output is the encoded original length followed by two hex characters per ciphertext
        // byte. For example, 20 input bytes give 32 ciphertext bytes, which become 64 hex
        // characters.
        StringBuilder result = new StringBuilder(data.length + buffer.length * 2);
        //添加加密前数据的长度
        result.append(CryptoUtils.encodeLength(data.length));
        //将加密后的byte数据转换成16进制
        result.append(HexUtils.toHex(buffer));

        return result.toString();
    }


    /**
     * 固定向量，根据key生成
     */
    private IvParameterSpec createIv() {
        byte[] vector = new byte[key.length];
        System.arraycopy(key, 0, vector, 0, key.length);
        return new IvParameterSpec(vector);
    }
}
