/*
 * Reads header fields at fixed byte offsets through a data source and stores them in the inherited
 * layout fields. The constructor flag picks byte order: true reads big-endian, false
 * little-endian. Each open method hands the same data source and this reader to a new object, so
 * those objects use the offsets, sizes and counts read here.
 */
package com.umeng.pro;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeaderReader extends ElfLayout {
    public final BufferReader dataSource;

    public ElfHeaderReader(boolean is64Bit, BufferReader dataSource) throws IOException {
        this.bigEndian = is64Bit;
        this.dataSource = dataSource;
        // One 4-byte scratch buffer is reused for every read, which is large enough for both the
        // word reads at 28 and 32 and the half reads.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(is64Bit ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        dataSource.readHalf(buffer, 16L);
        this.programHeaderOffset = dataSource.readWord(buffer, 28L);
        this.sectionHeaderOffset = dataSource.readWord(buffer, 32L);
        this.programHeaderEntrySize = dataSource.readHalf(buffer, 42L);
        this.programHeaderCount = dataSource.readHalf(buffer, 44L);
        this.sectionHeaderEntrySize = dataSource.readHalf(buffer, 46L);
        dataSource.readHalf(buffer, 48L);
        dataSource.readHalf(buffer, 50L);
    }

    @Override
    public TimedEntity openEntry(int index) throws IOException {
        return new ElfEntry(this.dataSource, this, index);
    }

    @Override
    public TimeRecord openSection(long Offset) throws IOException {
        return new ElfSection(this.dataSource, this, Offset);
    }

    @Override
    public OffsetBase openSegment(long Offset, int Size) throws IOException {
        return new OffsetPair(this.dataSource, this, Offset, Size);
    }
}
