/*
 * Reads one fixed-size table entry from a BufferReader into the inherited TimeRecord fields. The
 * byte order it uses comes from the ChunkInfo.
 */
package com.umeng.pro;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSectionEntry extends TimeRecord {
    public ElfSectionEntry(BufferReader reader, ChunkInfo chunkInfo, long offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(chunkInfo.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The entry address is tableOffset plus offset times entrySize. For example, tableOffset
        // 64, entrySize 48 and offset 2 give 160, so the four fields are read at 160, 168, 176 and
        // 200.
        long stringTableAddress = chunkInfo.tableOffset + offset * chunkInfo.entrySize;
        this.startTime = reader.readInt(buffer, stringTableAddress);
        this.endTime = reader.readLong(buffer, stringTableAddress + 8L);
        this.lastTime = reader.readLong(buffer, stringTableAddress + 16L);
        this.totalTime = reader.readLong(buffer, stringTableAddress + 40L);
    }
}
