/*
 * Packet with message type 13 whose fixed header is cut down to the first three bytes of the
 * parent's header; the len argument is not read.
 */
package com.umeng.pro;

public class TruncatedPacket extends BasePacket {
    public TruncatedPacket(byte[] data, int len) {
        super(data);
        setMsgType((short) 13);
    }

    @Override
    public byte[] buildFixedHeader() {
        // 只保留父类头部的前 3 个字节
        int vhlen = 3;
        variableHeader = new byte[vhlen];
        byte[] header = super.buildFixedHeader();
        // Copies bytes 0 to 2 only, so the parent header must be at least three bytes long or
        // arraycopy throws.
        System.arraycopy(header, 0, variableHeader, 0, vhlen);

        // Runs after variableHeader already holds the truncated bytes, which are then returned.
        encodeHeader();
        return variableHeader;
    }
}
