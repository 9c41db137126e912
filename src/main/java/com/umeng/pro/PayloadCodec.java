/*
 * Packs an envelope and a body into length-prefixed byte frames and reads them back. encode can
 * gzip the body. In encrypted mode it also adds an encrypted form of this instance's random
 * 24-character key and encrypts the body with that key. decode reads an envelope frame and a body
 * frame, then decrypts and gunzips the body as configured. Every frame starts with its length
 * written as five zero-padded decimal digits.
 */
package com.umeng.pro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class PayloadCodec {
    private boolean encrypted;
    private String key;

    public PayloadCodec(boolean encrypted) {
        this.encrypted = encrypted;
        // Each instance makes one random key, and decode uses the same key. A body must therefore
        // be decoded by the codec instance whose key encrypted it.
        this.key = RandomUtils.randomString(24);
    }

    /**
     * Runs DataCipher.decrypt with the given key. decode applies it to the body frame before
     * gunzipping.
     */
    private static byte[] encryptBlock(String key, byte[] data, String cipherParam) {
        return DataCipher.decrypt(key, data, cipherParam);
    }

    public EncodedLetter encode(Letter letter, boolean compress, String cipherParam) {
        if (letter == null) {
            return null;
        }
        byte[] envelopeBytes = letter.getEnvelope().getBytes();
        byte[] bodyBytes = letter.getBody().getBytes();
        // If gzip throws, the raw body is sent and the returned EncodedLetter records compress as
        // false, so decode will not try to gunzip it.
        if (compress) {
            try {
                bodyBytes = GzipUtils.compress(bodyBytes);
            } catch (Exception ignored) {
                compress = false;
            }
        }
        byte[] packChunks;
        // Encrypted output has three frames: envelope, encrypted key and encrypted body. Plain
        // output has two.
        if (this.encrypted) {
            packChunks = packChunks(envelopeBytes, encryptPair(this.key, CryptoConfig.encryptionKey), encryptKeyed(this.key, bodyBytes, cipherParam));
        } else {
            packChunks = packChunks(envelopeBytes, bodyBytes);
        }
        return new EncodedLetter(compress, packChunks);
    }

    public Letter decode(EncodedLetter encodedLetter, String cipherParam) {
        String body = null;
        ByteArrayInputStream inputStream = null;
        String envelope = null;
        try {
            inputStream = new ByteArrayInputStream(encodedLetter.getData());
            // Frame layout is five ASCII digits giving a length, then that many bytes. For
            // example, 00012 is followed by a 12-byte envelope.
            byte[] buffer = new byte[5];
            inputStream.read(buffer);
            buffer = new byte[parseLength(new String(buffer))];
            inputStream.read(buffer);
            envelope = new String(buffer);
            buffer = new byte[5];
            inputStream.read(buffer);
            int bodyLength = parseLength(new String(buffer));
            // A zero-length body leaves body null. Decryption runs before gunzip, the reverse of
            // the order in encode.
            if (bodyLength > 0) {
                buffer = new byte[bodyLength];
                inputStream.read(buffer);
                if (this.encrypted) {
                    buffer = encryptBlock(this.key, buffer, cipherParam);
                }
                if (encodedLetter.isCompressed()) {
                    buffer = GzipUtils.uncompress(buffer);
                }
                body = new String(buffer);
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            // Any failure is logged and whatever was read so far is kept. A bad body frame
            // therefore still yields a Letter with the envelope and a null body.
            ExceptionLogger.log(e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable throwable) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw throwable;
        }
        // Null only when neither part was read.
        if (envelope == null && body == null) {
            return null;
        }
        return new Letter(envelope, body);
    }

    private static byte[] encryptPair(String key, String encryptionKey) {
        return KeyEncryptor.encrypt(key, encryptionKey);
    }

    private static byte[] encryptKeyed(String key, byte[] data, String cipherParam) {
        return DataCipher.encrypt(key, data, cipherParam);
    }

    /**
     * Returns null for a null or empty argument list, or when writing fails. Each chunk is written
     * as its formatted length followed by its bytes.
     */
    private static byte[] packChunks(byte[]... chunks) {
        byte[] packed = null;
        if (chunks != null) {
            if (chunks.length != 0) {
                ByteArrayOutputStream byteArrayOutputStream = null;
                DataOutputStream dataOutputStream = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                    int length = chunks.length;
                    int i = 0;
                    while (i < length) {
                        byte[] chunk = chunks[i];
                        dataOutputStream.write(formatLength(chunk.length).getBytes());
                        dataOutputStream.write(chunk);
                        i++;
                    }
                    dataOutputStream.flush();
                    packed = byteArrayOutputStream.toByteArray();
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                } finally {
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (dataOutputStream != null) {
                        try {
                            dataOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return packed;
    }

    /**
     * Locale.US keeps the digits ASCII; for example, 42 becomes 00042. A length above 99999 prints
     * more than five digits, which parseLength's five-byte read cannot frame, so chunks must stay
     * below 100000 bytes.
     */
    private static String formatLength(int length) {
        return String.format(Locale.US, "%05d", new Object[]{Integer.valueOf(length)});
    }

    private static int parseLength(String text) {
        return Integer.parseInt(text);
    }
}
