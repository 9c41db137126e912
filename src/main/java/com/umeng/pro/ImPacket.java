/*
 * Packet whose message type is set to 29 and that carries a packet id, a name, a timestamp, a
 * content string, and a list of keys, each paired with a one-digit level. The constructor reads
 * these fields in sequence from the byte array starting at offset, advancing 8 bytes for each long
 * and a string's encoded length for each string. buildFixedHeader writes them back into
 * variableHeader after the first three bytes of the parent header, then calls encodeHeader.
 */
package com.umeng.pro;

import java.util.Vector;

public class ImPacket extends Packet {
    public long timestamp = 0;
    public String name = null;
    public String content = null;
    /**
     * keys and levels are parallel arrays: levels[i] belongs to keys[i]. buildFixedHeader needs
     * levels to be at least as long as keys.
     */
    public String keys[];
    public byte levels[];
	
	
	
    public ImPacket(byte[] header, int offset) {
    	super(header);
    	this.setMsgType((short) 29);
    	int length = 0;
    	this.setPacketId(MqttByteUtils.readLong(header, offset));
    	offset = offset + 8;
    	name = MqttByteUtils.readString(header, offset);
    	// Advances by the encoded byte count plus a 2-byte length prefix, so "abc" moves offset by 5. A
    	// null string still consumes 2.
    	length = name != null ? MqttByteUtils.encodeString(name).length - 2 : 0;
    	length = length + 2;
    	offset = offset + length;
    	this.timestamp = MqttByteUtils.readLong(header, offset);
    	offset = offset +8;
    	content = MqttByteUtils.readString(header, offset);
    	length = content != null ? MqttByteUtils.encodeString(content).length - 2 : 0;
    	length = length + 2;
    	offset = offset + length;
    	// Everything after content, up to the end of the array, is taken as the key list and split
    	// into strings by parseStringVector.
    	byte[] keysbytes = MqttByteUtils.subBytes(header, offset, header.length - offset);
    	Vector keyv = MqttByteUtils.parseStringVector(keysbytes);
    	int size = keyv.size();
    	levels = new byte[size];
    	keys = new String[size];
    	// The last character of each element is its level digit, so "news3" gives key "news" and
    	// level 3. A non-digit last character gives level -1 from Character.digit, and an empty
    	// element throws StringIndexOutOfBoundsException.
    	for (int count = 0; size > count; count = count + 1) {
    		String key = keyv.elementAt(count).toString();
    		this.keys[count] = key.substring(0, key.length() - 1);
    		char level = key.charAt(key.length()-1);
    		this.levels[count] = (byte) Character.digit(level, 10);
    	}
	}

    @Override
    public byte[] buildFixedHeader() {	
    	int size = 0;
    	byte[] packetId = MqttByteUtils.encodeLong(this.getPacketId());
    	byte[] name_bytes = MqttByteUtils.encodeString(this.name);
    	// The size is 3 bytes of parent header plus 8 for the id, then the name's encoded length
    	// (2 if encodeString returns null), 8 for the timestamp, the content's encoded length, and
    	// for each key its encoded bytes plus one level byte. For example, name "abc" (5), content
    	// "hi" (4) and one key "k" (3 + 1) give 3 + 8 + 5 + 8 + 4 + 4 = 32.
    	size = 3 + 8;
    	size = size + (name_bytes == null ? 2 : name_bytes.length);
    	byte[] timestamp_bytes = MqttByteUtils.encodeLong(this.timestamp);
    	byte[] content_bytes = MqttByteUtils.encodeString(this.content);
    	size = size + 8 + (content_bytes == null ? 2 : content_bytes.length);
    	byte[][] keys_bytes = new byte[keys.length][];
    	for (int count = 0; count < keys.length; count = count +1) {
    		byte[] keystr_bytes = MqttByteUtils.encodeString(keys[count]);
    		byte[] keys_level = new byte[1];
    		keys_level[0] = this.levels[count];
    		keys_bytes[count] = MqttByteUtils.concat(keystr_bytes, keys_level);
    		size = size + (keys_bytes[count] == null ? 2 : keys_bytes[count].length);
    	}
    	variableHeader = new byte[size];
    	byte[] fix = super.buildFixedHeader();
    	// Only the first three bytes of the parent's header are kept. After them come id, name,
    	// timestamp and content, in the same order the constructor reads them.
    	System.arraycopy(fix, 0, variableHeader, 0, 3);
    	int offset = 3;
    	System.arraycopy(packetId, 0, variableHeader, offset, packetId.length);
    	offset = offset + packetId.length;
    	System.arraycopy(name_bytes, 0, variableHeader, offset, name_bytes.length);
    	offset = offset + name_bytes.length;
    	System.arraycopy(timestamp_bytes, 0, variableHeader, offset, timestamp_bytes.length);
    	offset = offset + timestamp_bytes.length;
    	System.arraycopy(content_bytes, 0, variableHeader, offset, content_bytes.length);
    	offset = offset + content_bytes.length;
    	for (int count = 0; count < keys.length; count ++) {
    		System.arraycopy(keys_bytes[count], 0, variableHeader, offset, keys_bytes[count].length);
    		offset = offset + keys_bytes[count].length;
    	}
        encodeHeader(); 
        return variableHeader;		
    }

}
