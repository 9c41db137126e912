/*
 * Looks up one indexed ByteBuffer in a file: the file is opened read-only, MapUtils finds a block
 * in it, and the block's entries are parsed into a map from index to buffer. Each getBuffer call
 * reopens and reparses the file, and returns null when the parse yields no map or the index is
 * absent.
 */
package com.umeng.pro;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

/**
 * 文件读取管理
 */
final class MappedFileReader {

    public static ByteBuffer getBuffer(File file, int index) throws IOException {
        Map<Integer, ByteBuffer> map = loadMap(file);
        if (map == null) {
            return null;
        }

        return map.get(index);
    }

    private static Map<Integer, ByteBuffer> loadMap(File file) throws IOException {
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(file, "r");
            channel = raf.getChannel();
            return MapUtils.parseEntries((ByteBuffer) MapUtils.findBlock(channel).getFirst());
        } finally {
            CloseUtils.closeQuietly(channel);
            CloseUtils.closeQuietly(raf);
        }
    }
}
