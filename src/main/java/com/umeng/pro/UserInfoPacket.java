/*
 * Message of type 19 that serializes a timestamp, a name and a single flag byte after the first
 * three bytes of the base header. buildFixedHeader assembles that layout into the inherited
 * variableHeader array and then calls encodeHeader, so the setters must run before it.
 */
package com.umeng.pro;

import java.io.Serializable;

public class UserInfoPacket extends Packet implements Serializable {

    private String name = "";

    private long timestamp = 0;

    private byte flag = 0;

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public byte[] buildFixedHeader() {
        byte[] timestampBytes = MqttByteUtils.encodeLong(timestamp);
        byte[] nameBytes = MqttByteUtils.encodeString(name);
        // The layout is 3 base bytes, the encoded timestamp, the encoded name and the flag. For
        // example, an 8-byte timestamp and a 4-byte name give 16 bytes with the flag at index 15.
        int capacity = 3 + timestampBytes.length + nameBytes.length + 1;


        variableHeader = new byte[capacity];
        // The base header must be at least 3 bytes long, or arraycopy throws.
        System.arraycopy(super.buildFixedHeader(), 0, variableHeader, 0, 3);
        int offset = 3;

        System.arraycopy(timestampBytes, 0, variableHeader, offset, timestampBytes.length);
        offset += timestampBytes.length;

        System.arraycopy(nameBytes, 0, variableHeader, offset, nameBytes.length);
        offset += nameBytes.length;

        variableHeader[offset] = flag;

        encodeHeader();

        return variableHeader;

    }


    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public UserInfoPacket() {
        super();
        this.setMsgType((short) 19);
    }

    public UserInfoPacket(byte[] data, int offset) {
        super(data);
        this.setMsgType((short) 19);
    }
}
