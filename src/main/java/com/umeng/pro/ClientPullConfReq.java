/*
 * Serializes a config pull request as the sequence id, the app id string, a one-byte SDK type, a
 * two-byte flag and a string map of parameters, and reads them back in the same order. size() adds
 * up the same fields, so the two must change together.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sdk.proto.codec.util.ByteBufferUtils;

/**
 * PCS_ClientPullConf: asks for the app's configuration of one flag, with the client's parameters.
 */
public class ClientPullConfReq implements Marshallable2 {
    public int seqId;
    public String appId;
    public byte sdkType;
    public short configFlag;
    /**
     * Starts empty rather than null, so marshall and size work without setting it; unmarshall
     * passes this same map in to be filled rather than replacing it.
     */
    public Map<String, String> params = new HashMap<>();

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        ByteBufferUtils.marshallString(out, appId);
        out.put(sdkType);
        out.putShort(configFlag);
        ByteBufferUtils.marshallMap(out, params, String.class);
        return out;
    }

    @Override
    public int size() {
        // 4 for seqId, the encoded appId, 1 for sdkType, 2 for configFlag, then the encoded map;
        // with an appId taking n bytes, that is 7 + n plus the map's encoded size.
        return 4 + ByteBufferUtils.calcStringSize(appId) + 1 + 2 + ByteBufferUtils.calcMapSize(params);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        // Only buffer underflow is turned into InvalidProtocolDataException; fields decoded before
        // it stay set.
        try {
            seqId = in.getInt();
            appId = ByteBufferUtils.unmarshallString(in);
            sdkType = in.get();
            configFlag = in.getShort();
            ByteBufferUtils.unmarshallMap(in, params, String.class, String.class);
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
        return 1536399;
    }

    @Override
    public String toString() {
        return "PCS_ClientPullConf{seqId=" + seqId + ",appId=" + appId + ",sdkType=" + sdkType + ",configFlag="
                + configFlag + ",params=" + params + "}";
    }
}
