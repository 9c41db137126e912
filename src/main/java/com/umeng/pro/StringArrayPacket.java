/*
 * Packet of type 10 that holds a packet id and an array of strings, decoded from and encoded to
 * bytes through MqttByteUtils.
 */
package com.umeng.pro;

import java.util.Vector;

public class StringArrayPacket extends Packet {
    public String[] strings;
    /**
     * Reads the packet id at UdpIndex and the string vector 8 bytes later.
     */
    public StringArrayPacket(byte[] header, int UdpIndex) {
        super(header);
        setMsgType((short) 10);
        setPacketId(MqttByteUtils.readLong(header, UdpIndex));
        Vector vector = MqttByteUtils.readStringVector(header,UdpIndex+8);
        strings = new String[vector.size()];
        for(int i = 0;i< strings.length;i++){
            strings[i] = vector.elementAt(i).toString();
        }
    }

    @Override
    public byte[] buildFixedHeader() {
        // The first 11 bytes hold 3 bytes from the base header plus the encoded packet id. Each
        // encoded string is then appended in order before encodeHeader runs.
        variableHeader = new byte[11];
        byte[] msg_id = super.buildFixedHeader();
        System.arraycopy(msg_id, 0, variableHeader, 0, 3);

        byte[] num = MqttByteUtils.encodeLong(getPacketId());
        System.arraycopy(num, 0, variableHeader, 3, num.length);
        for(int i=0;i<strings.length;i++){
            byte[] data = MqttByteUtils.encodeString(strings[i]);
            variableHeader = MqttByteUtils.concat(variableHeader,data);
        }
        encodeHeader();
        return variableHeader;
    }
}
