/*
 * Packet of message type 11 whose id is read as a long from the source bytes at the given offset.
 */
package com.umeng.pro;

public class HeaderPacket extends Packet {

    public HeaderPacket(byte[] srcBytes, int offset) {
        super(srcBytes);
        setMsgType((short) 11);
        setPacketId(MqttByteUtils.readLong(srcBytes,offset));
    }

    @Override
    public byte[] buildFixedHeader() {
        // Eleven bytes: three from the parent's fixed header, then the encoded id, which must fit
        // the remaining eight.
        variableHeader = new byte[11];
        System.arraycopy(super.buildFixedHeader(), 0, variableHeader, 0, 3);
        byte[] id=MqttByteUtils.encodeLong(getPacketId());
        System.arraycopy(id, 0, variableHeader, 3, id.length);
        encodeHeader();
        return variableHeader;
    }
}
