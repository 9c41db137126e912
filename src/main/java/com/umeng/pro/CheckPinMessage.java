/*
 * Parses and re-encodes a packet carrying a list of codes, each with a trailing check digit. The
 * constructor reads an 8-byte packet id at offset and splits every string element after it into a
 * code and a digit; buildFixedHeader writes the same data back after the header and packet id.
 */
package com.umeng.pro;

import java.util.Vector;

public class CheckPinMessage extends Packet {
    public byte[] checkDigits;
    public String[] codes;

    public CheckPinMessage(byte[] raw, int offset) {
        super(raw);
        this.setMsgType((short) 8);
        long packetId = PacketUtils.readLong(raw, offset);
        this.setPacketId(packetId);
        // read codes and digits.
        int dataOffset = offset + 8;
        byte[] codeWithDigits = PacketUtils.copyRange(raw, dataOffset, raw.length - dataOffset);
        Vector<Object> elements = PacketUtils.parseStringVector(codeWithDigits);
        int length = elements.size();
        checkDigits = new byte[length];
        codes = new String[length];
        for(int i=0; i<length; i++) {
            String item = elements.elementAt(i).toString();
            // The last character of each element is the check digit, so "48213" gives code "4821"
            // and digit 3; a last character that is not a decimal digit yields -1.
            codes[i] = item.substring(0, item.length()-1);
            char last = item.charAt(item.length()-1);
            checkDigits[i] = (byte)Character.digit(last, 10);
        }
    }

    @Override
    public byte[] buildFixedHeader() {
        // header
        variableHeader = new byte[11];
        // Only the first 3 bytes of the base header are kept; the 11-byte array holds them plus
        // the 8-byte packet id written at index 3.
        byte[] h = super.buildFixedHeader();
        System.arraycopy(h, 0, variableHeader, 0, 3);

        int variableHeaderIndex = 3;
        byte[] packetIdBytes = PacketUtils.encodeLong(getPacketId());
        System.arraycopy(packetIdBytes, 0, variableHeader, variableHeaderIndex, packetIdBytes.length);

        for(int i=0; i < codes.length; i++) {
            byte[] code = PacketUtils.encodeString(codes[i]);
            // Each pass grows the array by the encoded code and then the single byte
            // checkDigits[i], keeping each code and its digit paired in input order.
            variableHeader = PacketUtils.concatRange(PacketUtils.concat(variableHeader, code), 0,
                    variableHeader.length + code.length, checkDigits, i, 1);
        }

        encodeHeader();
        return variableHeader;
    }
}
