package com.umeng.pro;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA encryption helper class.
 */
public class RsaEncryptor {

    /**
     * Must equal the ciphertext length, which for RSA is the modulus size in bytes. loadPublicKey
     * sets it from the key; a 16-byte block means a 128-bit key.
     */
    private int outputBlockSize = 16;

    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so a 16-byte block carries at most 5 data bytes.
     * loadPublicKey sets it from the key.
     */
    private int inputBlockSize = 5;

    private PublicKey publicKey;

    /**
     * Reads the stream to its end as an X.509 SubjectPublicKeyInfo and does not close it. Must be
     * called before encrypt.
     */
    public void loadPublicKey(InputStream inStream) throws IOException, Exception {

        byte[] keyData = readAll(inStream);

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyData);
            publicKey = keyFactory.generatePublic(keySpec);
            outputBlockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
            inputBlockSize = outputBlockSize - 11;
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

    /**
     * Returns null for null or empty input. Otherwise the output is the hex of the original length
     * followed by the hex of the cipher blocks.
     */
    public String encryptToHex(byte[] input) throws Exception {

        if (input == null || input.length == 0) {
            return null;
        }

        byte[] encrypted = encrypt(input);

        StringBuilder builder = new StringBuilder(encrypted.length * 2 + 8);

        builder.append(ByteEncoder.intToHex(input.length));
        builder.append(ByteEncoder.bytesToHex(encrypted));

        return builder.toString();

    }

    /**
     * Encrypts inputBlockSize-byte blocks into outputBlockSize-byte blocks. Example with a 128-bit
     * key, 5-byte blocks into 16-byte blocks: 12 bytes pad to 15, giving three blocks
     * and 48 output bytes. The last block holds 2 data bytes, and its final byte is set to 3, the
     * pad count. Empty input yields an empty array.
     */
    public byte[] encrypt(byte[] bytes) throws Exception {

        int rawLength = bytes.length;

        int offset = 0;
        int modulus = rawLength % inputBlockSize;

        int paddedLength = rawLength;

        if (modulus != 0) {
            // last block is shorter than the block size, pad with zero.
            paddedLength += inputBlockSize - modulus;
        }

        if (modulus != 0) {
            byte[] newBytes = new byte[paddedLength];
            System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
            bytes = newBytes;
        }

        byte[] encryptedBytes = new byte[paddedLength / inputBlockSize * outputBlockSize];

        int encryptedOffset = 0;

        int remaining = 0;

        try {
            while (offset < bytes.length) {
                // remaining is measured against the unpadded length, so the loop stops at the
                // partial block.
                remaining = rawLength - offset;
                if (remaining >= inputBlockSize) {
                    byte[] cipherBytes = doCipher(bytes, offset, inputBlockSize, publicKey);
                    System.arraycopy(cipherBytes, 0, encryptedBytes, encryptedOffset,
                            cipherBytes.length);
                    offset += inputBlockSize;
                    encryptedOffset += outputBlockSize;
                } else {
                    break;
                }
            }

            // Skipped when the length is a multiple of the block size, since offset then equals
            // bytes.length.
            if (remaining > 0 && offset < bytes.length) {
                int position = offset + inputBlockSize - 1;
                bytes[position] = (byte) (inputBlockSize - remaining);

                byte[] cipherBytes = doCipher(bytes, offset, inputBlockSize, publicKey);
                System.arraycopy(cipherBytes, 0, encryptedBytes, encryptedOffset,
                        cipherBytes.length);
            }
        } catch (Exception e) {
            throw new Exception(e);

        }

        return encryptedBytes;

    }

    /**
     * Reads byte by byte until end of stream and does not close the stream.
     */
    private static byte[] readAll(final InputStream stream) throws IOException {
        final List<Byte> result = new ArrayList<Byte>(512);
        final DataInputStream ds = new DataInputStream(stream);
        int value;
        while ((value = ds.read()) != -1) {
            result.add((byte) value);
        }

        final byte[] bytes = new byte[result.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = result.get(i);
        }

        return bytes;
    }

    /**
     * A Cipher instance is not thread-safe, so each thread keeps its own. The init call before
     * every block resets it.
     */
    private final ThreadLocal<Cipher> cipherHolder = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            try {
                return Cipher.getInstance("RSA/ECB/PKCS1Padding");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (NoSuchPaddingException e) {
                throw new RuntimeException(e);
            }
        }
    };

    private byte[] doCipher(byte[] input, int offset, int length, Key key)
            throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {

        Cipher cipher = cipherHolder.get();
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(input, offset, length);
    }

}
