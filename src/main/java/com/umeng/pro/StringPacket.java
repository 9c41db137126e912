package com.umeng.pro;

public class StringPacket extends Packet {
    private String text = "";

    public StringPacket(byte[] header, int UdpIndex) {
        super(header);
        // Message type 18. The text is read from the header at UdpIndex.
        setMsgType((short) 18);
        text = MqttByteUtils.readString(header, UdpIndex);
    }

    @Override
    public byte[] buildFixedHeader() {
        // The first 3 bytes come from the base header and the text follows, sized by
        // its encoded byte length.
        byte[] topifByte = text.getBytes();
        variableHeader = new byte[3 + topifByte.length];
        byte[] temp = super.buildFixedHeader();
        System.arraycopy(temp, 0, variableHeader, 0, 3);
        System.arraycopy(topifByte, 0, variableHeader, 3,
                topifByte.length);
        encodeHeader();
        return variableHeader;
    }
}
