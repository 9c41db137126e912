/*
 * Fixed-size record of a user id, a timestamp and a mic flag for a ByteBuffer-based Marshallable
 * protocol. marshall and unmarshall use the same field order, one long and then two ints, and a
 * read from a buffer that is too short surfaces as InvalidProtocolDataException.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class MicOrderUserInfo implements Marshallable {
    public long uid;
    public int timestamp;
    public int micFlag;
    public String extraInfo;

    @Override
    public int size() {
        // 8 bytes for uid plus 4 each for timestamp and micFlag, matching what marshall writes.
        return 16;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        // Writes at the buffer's current position, big-endian unless the buffer's order was
        // changed. Fewer than 16 remaining bytes throws BufferOverflowException.
        in.putLong(uid);
        in.putInt(timestamp);
        in.putInt(micFlag);
        return in;
    }

    @Override
    public void unmarshall(ByteBuffer ou) throws InvalidProtocolDataException {
        try {
            uid = ou.getLong();
            timestamp = ou.getInt();
            micFlag = ou.getInt();
        } catch (BufferUnderflowException e) {
            Logger.error("unmarshall", e.toString());
            throw new InvalidProtocolDataException(e);
        }
    }

    @Override
    public String toString() {
        return "MicOrderUserInfo{" +
                "uid=" + uid +
                ",timestamp=" + timestamp +
                ",micFlag=" + micFlag +
                "}";
    }
}
