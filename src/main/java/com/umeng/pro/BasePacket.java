/*
 * Base for serializable protocol packets whose 3-byte fixed header holds a big-endian 16-bit
 * message type and a flags byte with compressed in bit 0, qos in bits 1–2 and encrypted in bit 3.
 * One constructor decodes these fields from received header bytes, and buildFixedHeader encodes
 * them back. encodeHeader rewrites variableHeader into a full body: it inserts a variable-length
 * size field after its first 3 bytes and appends the payload. Subclasses must fill variableHeader,
 * at least 3 bytes long, before calling it.
 */
package com.umeng.pro;

import java.io.Serializable;

public abstract class BasePacket implements Serializable {

    private long packetId = 0L;
    private short msgType;
    private boolean compressed;
    private boolean encrypted;
    private int qos;

    public PacketFields props;

    private byte[] payload = null;
    protected byte[] variableHeader;

    /**
     * Fewer than 2 bytes gives -1; {0x00, 0x0A} gives type 10.
     */
    protected static short parseMsgType(byte[] data) {
        if (data.length < 2) {
            return -1;
        }

        //Type is a 16-bit big-endian.
        return (short) ((data[0] << 8) + (data[1] & 0xFF));
    }

    public BasePacket() {
        this.props = new PacketFields();
    }

    //Decode the type, compressed, encrypted, qos fields.
    public BasePacket(byte[] fixedHeader) {
        this.props = new PacketFields();
        byte flags = fixedHeader[2];

        msgType = parseMsgType(fixedHeader);
        compressed = (flags & 0x01) != 0;
        encrypted = ((flags >>> 3) & 0x01) != 0;
        qos = (flags >>> 1) & 0x03;
    }

    /**
     * body，包括头部和业务数据
     */
    protected void encodeHeader() {
        int normalLength = 0;
        if (variableHeader != null) {
            normalLength += variableHeader.length;
        }

        if (payload != null) {
            normalLength += payload.length;
        }

        byte[] encodedLength = new byte[4];
        int length = normalLength - 3;//Although the 3-byte header is considered a part of the variable header,
                                      //the length of the variable header does not include the header.
        int digit;
        int index = 0;
        // Base-128 encoding, low 7 bits first, with 0x80 marking that more bytes follow; e.g.
        // length 300 becomes 0xAC then 0x02, so index ends at 2.
        do {
            digit = length % 128;
            length /= 128;
            if (length > 0) {
                digit = digit | 0x80;
            }
            encodedLength[index++] = (byte) digit;
        } while (length > 0);

        int payloadLength = 0;
        if (payload != null) {
            payloadLength = payload.length;
        }

        // Layout: first 3 header bytes, encoded length, the rest of the variable header, then the
        // payload.
        byte[] newVariableHeader = new byte[variableHeader.length + index + payloadLength];
        System.arraycopy(variableHeader, 0, newVariableHeader, 0, 3);
        System.arraycopy(encodedLength, 0, newVariableHeader, 3, index);
        System.arraycopy(variableHeader, 3, newVariableHeader, 3 + index, variableHeader.length - 3);

        if (payload != null) {
            System.arraycopy(payload, 0, newVariableHeader, variableHeader.length + index, payloadLength);
        }

        variableHeader = newVariableHeader;
    }

    //Build the type, compressed, encrypted, qos fields.
    public byte[] buildFixedHeader() {
        byte[] fixedHeader = new byte[3];

        fixedHeader[0] = (byte) (msgType >>> 8);
        fixedHeader[1] = (byte) (msgType & 0xFF);

        // Types 8 to 11 always go out with qos 1, and the field itself is overwritten, so getQos
        // returns 1 afterwards.
        boolean isFragment = msgType == 8
                || msgType == 9
                || msgType == 10
                || msgType == 11;

        if (isFragment) {
            qos = 1;
        }

        // Example: qos 2, encrypted and not compressed gives (2 << 1) | 0x08 = 0x0C.
        fixedHeader[2] = (byte) ((qos & 0x03) << 1);
        fixedHeader[2] = (byte) (fixedHeader[2] | (encrypted ? 0x08 : 0x00));//encrypted
        fixedHeader[2] = (byte) (fixedHeader[2] | (compressed ? 0x01 : 0x00));//compressed

        return fixedHeader;
    }

    public short getMsgType() {
        return msgType;
    }

    public int getQos() {
        return this.qos;
    }

    public long getPacketId() {
        return packetId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public PacketFields getProps() {
        return props;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setPacketId(long packetId) {
        this.packetId = packetId;
    }

    public void setMsgType(short msgType) {
        this.msgType = msgType;
    }

}
