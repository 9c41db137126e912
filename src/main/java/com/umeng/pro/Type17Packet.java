package com.umeng.pro;

public class Type17Packet extends Packet {

    public Type17Packet(byte[] fixedHeader, int length) {
        super(fixedHeader);
        setMsgType((short) 17);
    }

    /**
     * Builds the fixed header.
     * 
     * @return the byte[] containing the fixed header
     */
    @Override
    public byte[] buildFixedHeader() {

        // Keeps only the first 3 bytes of the parent header, which must be at least that long.
        variableHeader = new byte[3];
        byte[] fixedHeader = super.buildFixedHeader();
        System.arraycopy(fixedHeader, 0, variableHeader, 0, 3);

        encodeHeader();
        return variableHeader;
    }
}
