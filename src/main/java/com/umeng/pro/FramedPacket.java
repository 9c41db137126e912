/*
 * Packet of message type 7 whose variable header is three bytes from the base header followed by
 * the encoded packet id.
 */
package com.umeng.pro;

public class FramedPacket extends BasePacket {

    public FramedPacket(byte[] rawBody, int packetId) {
        super(rawBody);
        setMsgType((short)7);
        setPacketId(MqttByteUtils.readLong(rawBody, packetId));
    }

    @Override
    public byte[] buildFixedHeader() {
        // Allocates a new array on each call; 11 bytes leaves 8 after the 3 copied bytes for the
        // id.
        variableHeader = new byte[11];
        byte[] baseVhead = super.buildFixedHeader();
        System.arraycopy(baseVhead, 0,
                         variableHeader, 0, 3);
        byte[] idBytes = MqttByteUtils.encodeLong(getPacketId());
        System.arraycopy(idBytes, 0, variableHeader, 3, idBytes.length);
        // encodeHeader runs only after the id bytes are in place, so it sees the finished header.
        encodeHeader();
        return variableHeader;
    }

}
