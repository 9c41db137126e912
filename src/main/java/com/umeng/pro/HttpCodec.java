/*
 * An interface of seven methods, five of which declare IOException; cancel and the two-argument a
 * declare none.
 */
package com.umeng.pro;

import java.io.IOException;

public interface HttpCodec {
    void a() throws IOException;

    void b() throws IOException;

    void a(c11 input) throws IOException;

    e41 a(c11 input, long size);

    e11.a a(boolean flag) throws IOException;

    f11 a(e11 input) throws IOException;

    /**
     * Only member declaring no IOException.
     */
    void cancel();
}
