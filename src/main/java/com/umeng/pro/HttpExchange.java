/*
 * Contract for one HTTP exchange, with methods to attach a callback, prepare, write and execute a
 * request, cancel it, and check a redirect between two responses.
 */
package com.umeng.pro;

import java.io.IOException;

public interface HttpExchange {
    void attach(ExchangeCallback cb);

    HttpResponse prepare(HttpRequest request) throws IOException;

    void writeRequest(HttpRequest request) throws IOException;

    ExchangeResult execute(HttpResponse requestPair) throws IOException;

    void cancel();

    void checkRedirect(HttpResponse prev, HttpResponse next);
}
