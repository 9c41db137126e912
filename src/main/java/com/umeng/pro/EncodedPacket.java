/*
 * Outgoing packet of message type 33. Its buildFixedHeader serialises every field into one byte
 * array: it first encodes each part and sums their sizes, then allocates the array and copies the
 * parts in the same order. Finally it calls encodeHeader on the result.
 */
package com.umeng.pro;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EncodedPacket extends BasePacket
{
  public Map<String, String> extras = new HashMap<String, String>();

  public String stringField = null;

  public String secondStringField = null;

  public long longField = 0L;

  public PushManager.PushPlatform platform = PushManager.PushPlatform.KPUSH_PLATFORM_ANDROID;

  public PushManager.PushWay way = PushManager.PushWay.KPUSH_WAY_EDU;

  public EncodedPacket() {
      setMsgType((short) 33);
  }

  @Override
  public byte[] buildFixedHeader()
  {
    byte[] longFiledData = ByteUtils.encodeLong(getPacketId());
    byte[] strData = ByteUtils.encodeString(stringField);
    // The 11 reserves the 3 bytes copied from the base header plus 8 for the encoded packet id; a
    // null string encoding is counted as 2 bytes.
    int variableHeaderLength = 11 + (strData == null ? 2 : strData.length);
    byte[] longFiled = ByteUtils.encodeLong(longField);
    byte[] strFiled2 = ByteUtils.encodeString(secondStringField);
    variableHeaderLength += 8 + (strFiled2 == null ? 2 : strFiled2.length);
    byte[] size_data = ByteUtils.encodeShort((short)extras.size());
    variableHeaderLength += 2;
    byte[][] keys = new byte[extras.size()][];
    Set<String> set = extras.keySet();
    // Keys and values are walked by two iterators over the same unmodified HashMap. These visit
    // entries in the same order, so keys[i] and values[i] stay a pair.
    Iterator<String> it = extras.values().iterator();
    byte[][] values = new byte[extras.size()][];
    int i = 0;
    for(Iterator<String> key = set.iterator(); key.hasNext()&&it.hasNext();)
    {
      keys[i] = ByteUtils.encodeString(key.next());
      variableHeaderLength += (keys[i] == null ? 2 : keys[i].length);
      values[i] = ByteUtils.encodeString(it.next());
      variableHeaderLength += (values[i] == null ? 2 : values[i].length);
      i++;
    }
    // One byte for the platform ordinal, written just before the way field.
    variableHeaderLength++;
    byte[] way_data = ByteUtils.encodeShort((short)way.ordinal());
    variableHeaderLength += way_data.length;
    variableHeader = new byte[variableHeaderLength];
    // Layout after the 3 base header bytes: packet id, stringField, longField, secondStringField,
    // entry count, key/value pairs, platform byte, then way.
    System.arraycopy(super.buildFixedHeader(), 0, variableHeader, 0, 3);
    int pos = 3;
    System.arraycopy(longFiledData, 0, variableHeader, pos, longFiledData.length);
    pos += longFiledData.length;
    System.arraycopy(strData, 0, variableHeader, pos, strData.length);
    pos += strData.length;
    System.arraycopy(longFiled, 0, variableHeader, pos, longFiled.length);
    pos += longFiled.length;
    System.arraycopy(strFiled2, 0, variableHeader, pos, strFiled2.length);
    pos += strFiled2.length;
    System.arraycopy(size_data, 0, variableHeader, pos, size_data.length);
    pos += size_data.length;
    for (int j = 0; j < extras.size(); j++) {
      System.arraycopy(keys[j], 0, variableHeader, pos, keys[j].length);
      pos += keys[j].length;

      System.arraycopy(values[j], 0, variableHeader, pos, values[j].length);
      pos += values[j].length;
    }
    variableHeader[pos] = (byte)platform.ordinal();
    pos++;
    System.arraycopy(way_data, 0, variableHeader, pos, way_data.length);
    pos += way_data.length;
    encodeHeader();
    return variableHeader;
  }
}
