/*
 * Encodes and decodes the join-channel request. marshall and unmarshall walk the fields in the
 * same fixed order, and size must add up exactly those fields so the caller's buffer fits them.
 * getUri returns the constant 26767, and the seqId field is also exposed through the Marshallable2
 * accessors.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sdk.proto.codec.util.ByteBufferUtils;

/**
 * PCS_SDKJoinChannel: a user joins a channel with the app's token. flag holds the RoomFlag bits,
 * extras the country code (1) and the SDK type (2).
 */
public class JoinChannelReq implements Marshallable2 {
    public int seqId;
    public int commandId;
    public long uid;
    public String token;
    public String channelName;
    public String appIdStr;
    public int appIdInt;
    public short flag;
    public int timestamp;
    public int roomType;
    /**
     * Starts as an empty map rather than null, so marshall and size can read it before any extra
     * is put in.
     */
    public Map<Integer, String> extras = new HashMap<>();

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(commandId);
        out.putLong(uid);
        ByteBufferUtils.marshallString(out, token);
        ByteBufferUtils.marshallString(out, channelName);
        ByteBufferUtils.marshallString(out, appIdStr);
        out.putInt(appIdInt);
        out.putShort(flag);
        out.putInt(timestamp);
        out.putInt(roomType);
        ByteBufferUtils.marshallMap(out, extras, String.class);
        return out;
    }

    @Override
    public int size() {
        // The fixed-width parts add up to 30 bytes: 4+4+8 for seqId, commandId and uid, then 4 for
        // appIdInt, 2 for flag, 4 for timestamp and 4 for roomType. The three strings and the map
        // add their encoded sizes on top.
        return 4 + 4 + 8 + ByteBufferUtils.calcStringSize(token) + ByteBufferUtils.calcStringSize(channelName)
                + ByteBufferUtils.calcStringSize(appIdStr) + 4 + 2 + 4 + 4 + ByteBufferUtils.calcMapSize(extras);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        try {
            seqId = in.getInt();
            commandId = in.getInt();
            uid = in.getLong();
            token = ByteBufferUtils.unmarshallString(in);
            channelName = ByteBufferUtils.unmarshallString(in);
            appIdStr = ByteBufferUtils.unmarshallString(in);
            appIdInt = in.getInt();
            flag = in.getShort();
            timestamp = in.getInt();
            roomType = in.getInt();
            // Decoded entries are read into the extras map the object already holds, with Integer
            // keys and String values.
            ByteBufferUtils.unmarshallMap(in, extras, Integer.class, String.class);
        } catch (BufferUnderflowException e) {
            // Any underflow, such as a truncated string or map, becomes
            // InvalidProtocolDataException with the underflow as its cause.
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
        return 26767;
    }

    @Override
    public String toString() {
        // token and commandId are left out of the printed form.
        return "PCS_SDKJoinChannel{seqId=" + seqId + ",uid=" + uid + ",channelName=" + channelName
                + ",appIdStr=" + appIdStr + ",appIdInt=" + appIdInt + ",flag=" + flag + ",timestamp="
                + timestamp + ",roomType=" + roomType + ",extras=" + extras + "}";
    }
}
