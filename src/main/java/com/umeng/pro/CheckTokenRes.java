/*
 * Encodes and decodes the token-check answer as three ints in one fixed order: sequence id, status
 * code, then seconds left on the token.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * The answer to PCS_CheckToken: whether the token is valid and how many seconds it has left.
 */
public class CheckTokenRes extends BaseResponse2 {
    public int seqId;
    public int tokenLeftTs;

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(statusCode);
        out.putInt(tokenLeftTs);
        return out;
    }

    @Override
    public int size() {
        // Three 4-byte ints, matching the fields that marshall writes, so this must change
        // whenever marshall does.
        return 12;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        // A buffer with fewer than 12 bytes left becomes InvalidProtocolDataException, but fields
        // read before the shortfall keep their new values.
        try {
            seqId = in.getInt();
            statusCode = in.getInt();
            tokenLeftTs = in.getInt();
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
        return 30607;
    }

    @Override
    public String toString() {
        return "PCS_CheckTokenRes{seqId=" + seqId + ",resCode=" + statusCode + ",tokenLeftTs=" + tokenLeftTs + "}";
    }
}
