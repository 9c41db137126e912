/*
 * Reads and writes the media-server reply as a fixed binary layout: an int seqId, a short resCode,
 * the long sid and uid, then the media list and the video list of IpAddress entries. marshall,
 * size and unmarshall must keep the same order and widths, since the buffer carries no field tags.
 * unmarshall also copies resCode into the inherited statusCode, so the base class field holds the
 * reply's result too.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sdk.proto.codec.util.ByteBufferUtils;

/**
 * The answer to PCS_SDKReGetMediaServer: the channel's media (audio) and video servers.
 */
public class ReGetMediaServerRes extends BaseResponse2 {
    public int seqId;
    public short resCode;
    public long sid;
    public long uid;
    public List<IpAddress> mediaProxyInfo = new ArrayList<>();
    public List<IpAddress> videoProxyInfo = new ArrayList<>();

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putShort(resCode);
        out.putLong(sid);
        out.putLong(uid);
        ByteBufferUtils.marshallList(out, mediaProxyInfo, IpAddress.class);
        ByteBufferUtils.marshallList(out, videoProxyInfo, IpAddress.class);
        return out;
    }

    @Override
    public int size() {
        // 4 bytes for seqId, 2 for resCode and 8 each for sid and uid give 22 bytes before the two
        // lists.
        return 4 + 2 + 8 + 8 + ByteBufferUtils.calcListSize(mediaProxyInfo) + ByteBufferUtils.calcListSize(videoProxyInfo);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        try {
            seqId = in.getInt();
            resCode = in.getShort();
            statusCode = resCode;
            sid = in.getLong();
            uid = in.getLong();
            ByteBufferUtils.unmarshallList(in, mediaProxyInfo, IpAddress.class);
            ByteBufferUtils.unmarshallList(in, videoProxyInfo, IpAddress.class);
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
        return 27535;
    }

    @Override
    public String toString() {
        return "PCS_SDKReGetMediaServerRes{seqId=" + seqId + ",resCode=" + resCode + ",sid=" + sid + ",uid=" + uid
                + ",mediaProxyInfo=" + mediaProxyInfo + ",videoProxyInfo=" + videoProxyInfo + "}";
    }
}
