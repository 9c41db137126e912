/*
 * Carries a pull-config response on the wire. unmarshall reads seqId, appId, type, resCode and
 * configData from a ByteBuffer in that order, and marshall writes them in the same order. size
 * adds up the bytes those fields take, so a caller can allocate a buffer before calling marshall.
 */
package com.umeng.pro;

import sdk.proto.codec.util.ByteBufferUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class ClientPullConfRes extends BaseResponse2 {
    public long seqId;
    /**
     * 应用标识
     */
    public String appId;
    public int type;
    public int resCode;
    public String configData;

    @Override
    public int getSeqId() {
        // The 64-bit seqId is narrowed to int, so only its low 32 bits are returned for a value
        // read from the wire.
        return (int) seqId;
    }

    @Override
    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public int getUri() {
        return 1536655;
    }

    @Override
    public void unmarshall(ByteBuffer bbuf) throws InvalidProtocolDataException {
        try {
            // Reads must follow the same field order as marshall. A buffer that ends early raises
            // BufferUnderflowException, which is rethrown as InvalidProtocolDataException.
            seqId = bbuf.getLong();
            appId = ByteBufferUtils.unmarshallString(bbuf);
            type = bbuf.getInt();
            resCode = bbuf.getInt();
            configData = ByteBufferUtils.unmarshallString(bbuf);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolDataException(e);
        }
    }

    @Override
    public int size() {
        // The fixed part is 8 + 4 + 4 = 16 bytes. calcStringSize adds the encoded length of each
        // of the two strings.
        return 8 /*seqId*/ + 4 /*resCode*/ + 4 /*type*/ +
                ByteBufferUtils.calcStringSize(appId) +
                ByteBufferUtils.calcStringSize(configData);

    }

    @Override
    public ByteBuffer marshall(ByteBuffer bbuf) {
        bbuf.putLong(seqId);
        ByteBufferUtils.marshallString(bbuf, appId); // appId string
        bbuf.putInt(type);
        bbuf.putInt(resCode);
        ByteBufferUtils.marshallString(bbuf, configData);
        return bbuf;
    }

    @Override
    public String toString() {
        // statusCode comes from BaseResponse2 and is printed under the label super.resCode. It is
        // kept apart from this class's own resCode, which is read from the body.
        return "PCS_ClientPullConfRes{" +
                "seqId=" + seqId +
                ", appid=" + appId +
                ", type=" + type +
                ", resCode=" + resCode +
                ", super.resCode=" + statusCode +
                ", configData=" + configData +
                '}';
    }
}
