/*
 * Packet of message type 15 whose header keeps only the first three bytes built by BasePacket,
 * placed in variableHeader before encodeHeader runs.
 */
package com.umeng.pro;

public class ShortHeaderPacket extends BasePacket {
    public ShortHeaderPacket(byte[] data, int i) {
        super(data);
        setMsgType((short) 15);
    }

    @Override
    public byte[] buildFixedHeader() {
        variableHeader = new byte[3];
        System.arraycopy(super.buildFixedHeader(), 0, variableHeader, 0, 3);
        encodeHeader();
        return variableHeader;
    }
}
