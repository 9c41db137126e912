/*
 * Base state for one link to a resolved server address: identity fields fixed at construction,
 * plus mutable counters for timing, traffic and read/write state that subclasses and callers
 * update. The static create factory always builds a TcpLink and passes the connection type and
 * options through to it.
 */
package com.umeng.pro;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class  AbstractConnection {
    public static final AtomicInteger idGenerator = new AtomicInteger(0);

    public final int connectionId;
    public final InetSocketAddress address;
    public final CachedLbsAddress cachedAddress;
    public final Marker3 marker3;
    public final EmptyMarker emptyMarker;

    public long            connectStartTime;

    public long lastReadTime;
    public long lastWriteTime = 0;
    public long bytesRead;
    public long bytesWritten;

    public int readState;
    public int writeState;

    public long lastActiveTime;

    public AbstractConnection( InetSocketAddress address, CachedLbsAddress cachedLbsAddress,
                                 Marker3 marker3, EmptyMarker emptyMarker) {
        this.address = address;
        this.cachedAddress = cachedLbsAddress;
        this.marker3 = marker3;
        this.emptyMarker = emptyMarker;
        // Ids come from one counter shared by all connections. The first is 1, and each later one
        // is unique within the process, even across threads.
        connectionId = idGenerator.incrementAndGet();
    }

    public abstract void close();

    public static AbstractConnection create(
                                       InetSocketAddress address, CachedLbsAddress cachedLbsAddress,
                                       LbsDispatcher dispatcher, Marker3 marker3,
                                       EmptyMarker emptyMarker,
                                       String connectionType, ConnectionOptions options) {
        AbstractConnection conn = null;
        // Throws NullPointerException when no dispatcher is given, before any link is built.
        dispatcher.getClass();
        conn = new TcpLink(address, cachedLbsAddress, marker3, emptyMarker, connectionType, options);
        return conn;
    }
}
