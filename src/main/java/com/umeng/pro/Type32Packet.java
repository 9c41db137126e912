/*
 * Packet of message type 32 that carries a long packet id: the reading constructor decodes the id
 * from the given header bytes, and buildFixedHeader writes the 3-byte fixed header followed by the
 * encoded id into an 11-byte array.
 */
package com.umeng.pro;

public class Type32Packet extends Packet {

    public Type32Packet() {
        super();
        setMsgType((short) 32);
    }

    public Type32Packet(byte[] fixedHeader, int bodySize) {
        super(fixedHeader);
        setMsgType((short) 32);
        setPacketId(MqttByteUtils.readLong(fixedHeader, bodySize));
    }

    /**
     * Builds the fixed header.
     * 
     * @return the byte[] containing the fixed header followed by the packet id
     */
    @Override
    public byte[] buildFixedHeader() {

        variableHeader = new byte[11];
        byte[] fixedHeader = super.buildFixedHeader();
        System.arraycopy(fixedHeader, 0, variableHeader, 0, 3);

        int index = 3;

        byte[] messageId = MqttByteUtils.encodeLong(getPacketId());
        System.arraycopy(messageId, 0, variableHeader, index, messageId.length);

        encodeHeader();
        return variableHeader;
    }
}
