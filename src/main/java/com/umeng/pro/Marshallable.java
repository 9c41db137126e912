package com.umeng.pro;

import java.nio.ByteBuffer;

/**
 * A protocol value that writes itself to a buffer and reads itself back; size() is the number of
 * bytes marshall writes.
 */
public interface Marshallable {

    ByteBuffer marshall(ByteBuffer out);

    int size();

    void unmarshall(ByteBuffer in) throws InvalidProtocolDataException;
}
