/*
 * Contract for a byte stream connection that is opened, written with ints, strings with a length
 * argument or raw streams, then flushed and closed. Every operation may throw IOException.
 */
package com.umeng.pro;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamConnection {
    public void open() throws IOException;

    public void close() throws IOException;

    public InputStream getInputStream() throws IOException;

    public OutputStream getOutputStream() throws IOException;

    public void writeInt(int aInt) throws IOException;

    public void writeString(String str, int len) throws IOException;

    public void flush() throws IOException;
}
