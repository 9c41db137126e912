package com.umeng.pro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Utility methods for Java streams.
 */
public class StreamUtils {

    /**
     * Reads data from the specified stream and stores it into a byte array.
     *
     * @param is the stream to read from
     * @return a byte array with the stream contents
     * @throws IOException if an I/O error occurs
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(is, output);
        output.flush();
        return output.toByteArray();
    }

    /**
     * Copies bytes from an <code>InputStream</code> to an
     * <code>OutputStream</code>.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @return the number of bytes copied
     * @throws IOException In case of an I/O problem
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        int count = 0;
        int n = 0;
        // Loops until read returns -1; a read of 0 simply loops again.
        while ((n = input.read(buffer)) >= 0) {
            output.write(buffer, 0, n);
            // Once the count would pass Integer.MAX_VALUE it stays at -1, but copying continues. A
            // result of -1 therefore means more than Integer.MAX_VALUE bytes were moved.
            count = safeAdd(n, count);
        }
        // Only the output is flushed. Neither stream is closed, so the caller keeps ownership of
        // both.
        output.flush();
        return count;
    }

    /**
     * Copies chars from a <code>Reader</code> to a <code>Writer</code>.
     *
     * @param input  the <code>Reader</code> to read from
     * @param output the <code>Writer</code> to write to
     * @return the number of characters copied
     * @throws IOException In case of an I/O problem
     */
    public static int copy(Reader input, Writer output) throws IOException {
        char[] buffer = new char[4096];
        int count = 0;
        int n = 0;
        while ((n = input.read(buffer)) >= 0) {
            output.write(buffer, 0, n);
            // Same count rule as the byte copy.
            count = safeAdd(n, count);
        }
        output.flush();
        return count;
    }


    // Adds to the counter; a negative counter stays as it is and an overflow gives -1.
    protected static int safeAdd(int flushInterval, int counter) {
        // Example: a counter of Integer.MAX_VALUE - 10 plus 4096 gives -1, and every later call
        // keeps -1. flushInterval is the amount being added.
        if (counter < 0) {
            return counter;
        } else if (counter > Integer.MAX_VALUE - flushInterval) {
            return -1;
        } else {
            return counter + flushInterval;
        }
    }

}
