/*
 * Reads a key and a value, each a long, from entry index of a table at base, using the chunk's
 * byte order.
 */
package com.umeng.pro;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a 16-byte entry made of two 8-byte values.
 */
public class ChunkPointer extends OffsetBase {

  public ChunkPointer(BufferReader io, ChunkInfo ci, long base, int index)
      throws IOException {
    ByteBuffer bb = ByteBuffer.allocate(8);

    bb.order(ci.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // Entry 3 at base 100 reads its key at 148 and its value at 156.
    key = io.readLong(bb, base + 16 * index);
    value = io.readLong(bb, base + 16 * index + 8);
  }

}
