/*
 * Reads one entry's 8-byte timestamp from a chunk table, at chk.offset + chunkIdx × chk.entrySize
 * + 44, in the byte order the chunk declares.
 */
package com.umeng.pro;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkHeader extends TimedEntity {
  public ChunkHeader(BufferReader reader, ChunkInfo chk, int chunkIdx) throws IOException {
    ByteBuffer buf = ByteBuffer.allocate(8);
    buf.order(chk.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    long posn = chk.offset + chunkIdx * chk.entrySize + 44L;
    timestamp = reader.readLong(buf, posn);
  }
}
