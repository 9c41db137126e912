package com.umeng.pro;

import java.nio.ByteBuffer;

/** Key exchange of a signaling link: the crypt key to send, the server's answer, and the buffers it encrypts. */
public interface ExchangeKey {
    ByteBuffer refreshCryptKey() throws Exception;

    ByteBuffer encryptBuffer(ByteBuffer buf);

    int parseCryptKey(ByteBuffer src);

    ByteBuffer decryptBuffer(ByteBuffer src);
}
