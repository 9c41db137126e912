/*
 * Holds one key/value pair and writes it as two strings, key first. unmarshall reads them back in
 * that order, so the two methods must change together. The no-argument constructor leaves both
 * null for unmarshall to fill.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sdk.proto.codec.util.ByteBufferUtils;

/**
 * One named value of a client event; the value travels as text.
 */
public class ReportAttribute implements Marshallable {
    public String key;
    public String value;

    public ReportAttribute() {
    }

    public ReportAttribute(String key, Object value) {
        this.key = key;
        // Any value becomes text here: 3 becomes "3", and a null value becomes the string "null".
        this.value = String.valueOf(value);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ByteBufferUtils.marshallString(out, key);
        ByteBufferUtils.marshallString(out, value);
        return out;
    }

    @Override
    public int size() {
        return ByteBufferUtils.calcStringSize(key) + ByteBufferUtils.calcStringSize(value);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        try {
            key = ByteBufferUtils.unmarshallString(in);
            value = ByteBufferUtils.unmarshallString(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolDataException(e);
        }
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
