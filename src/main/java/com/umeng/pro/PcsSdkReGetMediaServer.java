/*
 * Request message holding a sequence id, a user id, a channel sid, an app id string and a flag,
 * written to and read from a ByteBuffer in one fixed order. size() gives the byte count that
 * marshall writes, and getUri returns a fixed message URI.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sdk.proto.codec.util.ByteBufferUtils;

/**
 * PCS_SDKReGetMediaServer: asks again for the media servers of channel sid.
 */
public class PcsSdkReGetMediaServer implements Marshallable2 {
    public int seqId;
    public long uid;
    public long sid;
    public String appIdStr;
    public int flag;

    /**
     * Fields go out in the order unmarshall reads them back: int, long, long, string, int. The
     * buffer needs at least size() bytes left.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putLong(uid);
        out.putLong(sid);
        ByteBufferUtils.marshallString(out, appIdStr);
        out.putInt(flag);
        return out;
    }

    @Override
    public int size() {
        // The two ints and two longs come to 24 bytes, and the string adds whatever calcStringSize
        // reports for it.
        return 4 + 8 + 8 + ByteBufferUtils.calcStringSize(appIdStr) + 4;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        try {
            seqId = in.getInt();
            uid = in.getLong();
            sid = in.getLong();
            appIdStr = ByteBufferUtils.unmarshallString(in);
            flag = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolDataException(e);
        }
    }

    @Override
    public int getSeqId() {
        return seqId;
    }

    @Override
    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public int getUri() {
        return 27279;
    }

    @Override
    public String toString() {
        return "PCS_SDKReGetMediaServer{seqId=" + seqId + ",uid=" + uid + ",sid=" + sid + ",appIdStr=" + appIdStr
                + ",flag=" + flag + "}";
    }
}
