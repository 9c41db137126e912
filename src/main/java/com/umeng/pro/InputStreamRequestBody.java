package com.umeng.pro;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamRequestBody {

    /**
     * The body wraps one live stream. Its length comes from available(), which for many streams
     * only estimates the bytes left.
     */
    public static d11 fromStream(final x01 mediaType,
                                 final InputStream inputStream) {
        return new d11() {
            // media type of the body
            @Override
            public x01 b() {
                return mediaType;
            }

            // length: bytes still available in the stream, 0 on error
            @Override
            public long a() {
                try {
                    return inputStream.available();
                } catch (IOException e) {
                    return 0;
                }
            }

            // copies the stream into the sink
            @Override
            public void a(q31 sink) throws
                    IOException {
                // If wrapping throws, source stays null and the finally block still runs with it.
                f41 source = null;
                try {
                    source = y31.a(inputStream);
                    sink.a(source);
                } finally {
                    k11.a(source);
                }
            }
        };
    }
}
