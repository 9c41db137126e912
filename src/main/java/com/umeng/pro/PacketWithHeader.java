/*
 * Builds a message of type 6 whose packet id is taken from the header by MqttByteUtils.readLong
 * with payloadLength. buildFixedHeader fills an 11-byte array: the first 3 bytes of the base fixed
 * header, then the encoded packet id starting at index 3. encodeHeader then runs on that array.
 */
package com.umeng.pro;

public class PacketWithHeader extends BasePacket {

    public PacketWithHeader(byte[] header, int payloadLength) {
        super(header);
        setMsgType((short) 6);
        setPacketId(MqttByteUtils.readLong(header, payloadLength));
    }

    @Override
    public byte[] buildFixedHeader() {
        variableHeader = new byte[8 + 3];
        System.arraycopy(super.buildFixedHeader(), 0, variableHeader, 0, 3);
        byte[] packetIdByte = MqttByteUtils.encodeLong(getPacketId());
        System.arraycopy(packetIdByte, 0, variableHeader, 3, packetIdByte.length);
        encodeHeader();
        return variableHeader;
    }
}
