/*
 * Static pass-through that obtains a ByteBuffer for a file and size from
 * MappedFileReader.getBuffer.
 */
package com.umeng.pro;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferLoader {

    public static ByteBuffer mapFile(File file, int size) throws IOException {
        return MappedFileReader.getBuffer(file, size);
    }
}
