/*
 * Packet subtype with message type 12 whose fixed header is the first three bytes of the parent's
 * fixed header, then processed by encodeHeader.
 */
package com.umeng.pro;

public class HeaderBytes extends Packet {

    public HeaderBytes(byte[] connectBytes, int partIndex) {
        super(connectBytes);
        this.setMsgType((short) 12);
    }

    @Override
    public byte[] buildFixedHeader() {
        variableHeader = new byte[3];
        System.arraycopy(super.buildFixedHeader(), 0, variableHeader, 0, 3);

        encodeHeader();
        return variableHeader;
    }
}
