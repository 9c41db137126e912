/*
 * Reads the fixed fields of a 64-bit ELF header through a BufferReader in the constructor. It
 * hands out section, program-header and symbol-table objects that read through the same reader and
 * this instance. The scratch buffer takes the byte order given by bigEndian, so every multi-byte
 * read follows the file's declared endianness.
 */
package com.umeng.pro;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfFile64 extends ChunkInfo {
    public final BufferReader reader;

    public ElfFile64(boolean bigEndian, BufferReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;

        // Eight bytes is enough for the widest field read here, the 64-bit offsets at 32 and 40.
        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(this.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        reader.readShort(b, 16L);
        // In the ELF64 layout, offsets 32 and 40 hold the program and section header table
        // offsets, and 54 to 58 hold entry sizes and the program header count.
        phoff = reader.readLong(b, 32L);
        shoff = reader.readLong(b, 40L);
        phentsize = reader.readShort(b, 54L);
        phnum = reader.readShort(b, 56L);
        shentsize = reader.readShort(b, 58L);
        reader.readShort(b, 60L);
        reader.readShort(b, 62L);
    }

    @Override
    public TimedEntity getSectionHeader(int idx) throws IOException {
        return new ChunkHeader(reader, this, idx);
    }

    @Override
    public TimeRecord getProgramHeader(long offset) throws IOException {
        return new ElfSectionEntry(reader, this, offset);
    }

    @Override
    public OffsetBase getSymbolTable(long sz, int ndx) throws IOException {
        return new ChunkPointer(reader, this, sz, ndx);
    }
}
