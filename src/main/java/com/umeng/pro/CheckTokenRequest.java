/*
 * Binary request holding a sequence id, a user id, three strings and a certificate type byte,
 * written to and read from a ByteBuffer in one fixed field order.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sdk.proto.codec.util.ByteBufferUtils;

public class CheckTokenRequest implements Marshallable2 {
    public int seqId;
    public long uid;
    public String appId;
    public String channelName;
    public String token;
    public byte certType;

    @Override
    public int getSeqId() {
        return seqId;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // The field order here must match unmarshall and size, or the other side reads misaligned
        // fields.
        out.putInt(seqId);
        out.putLong(uid);

        ByteBufferUtils.marshallString(out, appId);
        ByteBufferUtils.marshallString(out, channelName);
        ByteBufferUtils.marshallString(out, token);
        out.put(certType);
        return out;
    }

    @Override
    public int size() {
        // 4 bytes for the int seqId, 8 for the long uid, the encoded size of each string, and 1
        // for certType; the buffer given to marshall needs at least this many bytes remaining, or
        // a put throws BufferOverflowException.
        return 4 + 8 + ByteBufferUtils.calcStringSize(appId)
                + ByteBufferUtils.calcStringSize(channelName)
                + ByteBufferUtils.calcStringSize(token)
                + 1;
    }

    @Override
    public String toString() {
        return "PCS_CheckToken{" +
                "seqId=" + seqId +
                ",uid=" + uid +
                ",appId=" + appId +
                ",channelName=" + channelName +
                ",token=" + token +
                ",certType=" + certType +
                '}';
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        try {
            seqId = in.getInt();
            uid = in.getLong();
            appId = ByteBufferUtils.unmarshallString(in);
            channelName = ByteBufferUtils.unmarshallString(in);
            token = ByteBufferUtils.unmarshallString(in);
            certType = in.get();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolDataException(e);
        }

    }

    @Override
    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public int getUri() {
        return 30351;
    }
}
