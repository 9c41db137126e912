package com.umeng.pro;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A Socket implementation that allows you to set a timeout
 * on the connect.
 */
public class TimeoutSocket extends Socket {

    /**
     * Default Constructor
     *
     * @param host    host to connect to
     * @param port    port to connect to
     * @param timeout timeout value in milliseconds
     * @throws IOException
     */
    public TimeoutSocket(String host, int port, int timeout) throws IOException {
        super();
        // One timeout covers connecting and each later read. 0 means wait forever. A failed or
        // timed-out connect throws from the constructor.
        connect(
                new InetSocketAddress(host, port), timeout);
        setSoTimeout(timeout);
    }
}
