/*
 * Adapts an InputStream into a RequestBody with the given media type, streaming it when the body
 * is written.
 */
package com.umeng.pro;

import java.io.IOException;
import java.io.InputStream;

public class RequestBodies {

    public static RequestBody create(final MediaType mediaType, final InputStream inputStream) {

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                try {
                    // The length is whatever available() reports at call time, and 0 when it
                    // throws.
                    return inputStream.available();
                } catch (IOException e) {
                    return 0;
                }
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    // The whole stream is copied, then the source is closed, which closes the
                    // stream, so the body can be written only once.
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                } finally {
                    ExceptionUtils.closeQuietly(source);
                }
            }
        };
    }
}
