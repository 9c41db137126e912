/*
 * Runs one client TCP connection to a target address, driven by a shared NIO selector runner. The
 * connection moves through numbered states: a SOCKS5 method exchange, optional username/password
 * auth and connect request when a proxy is set, then an optional crypt-key exchange, and finally
 * state 6, where incoming bytes are decrypted, buffered and split into length-prefixed packets
 * that are posted to the owning LbsRequest's handler. The state field picks how handleReceived
 * reads each reply, and a single delayed task on a daemon handler bounds each phase. Outgoing data
 * goes through send, which keeps unwritten bytes in sendBuffer until handleRead flushes them.
 * Every failure path ends in onError, which records a failed proxy, closes the channel and posts a
 * failure task.
 */
package com.umeng.pro;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.NoConnectionPendingException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import config.net.link.tcp.timeout.TimeoutConfig;
import proto.util.codec.uri.CodecUtils;
import sg.aestron.common.annotation.Nullable;
import sg.bigo.opensdk.rtm.rtmexchangekey.TcpNativeExchangeKeyImpl;

public class TcpLink extends AbstractConnection implements SelectableChannelHandler {

    /**
     * Bounds the static pendingQueues list: when it already holds 4 lists, send drops the oldest
     * before adding another.
     */
    private static final int kMaxSocksPendingSize = 4;
    /**
     * Largest unsent remainder kept after a partial write; a remainder above 10240 bytes fails the
     * link with code 8 instead of being buffered.
     */
    private static final int kMaxSendBufferSize = 10 * 1024;
    /**
     * Size of readBuffer, so one channel read returns at most 8192 bytes; recvBuffer starts at
     * four times this (32768) and grows in whole multiples of it.
     */
    private static final int kMaxInputBufferSize = 8 * 1024;
    /**
     * Cap checked before recording a direct send; because blocked sends check the larger cap on
     * the same list, the list can hold more than 128 entries, and a direct send then removes one
     * and adds one, keeping the size unchanged.
     */
    private static final int kMaxSendItemSize = 128;
    private static final int kMaxBlockedSendItemSize = 256;

    /**
     * SOCKS5 protocol values: version 5, auth method codes 0 and 2, auth sub-version 1, CONNECT
     * command 1, and address types 1 for IPv4 and 3 for domain names.
     */
    private static final byte kSocks5Proto = 5;
    private static final byte kSocks5AuthNone = 0;
    private static final byte kSocks5AuthPassword = 2;
    private static final byte kSocks5AuthVersion = 1;
    private static final byte kSocks5CmdConnect = 1;
    private static final byte kSocks5Reserved = 0;
    private static final byte kSocks5ATypIPv4 = 1;
    private static final byte kSocks5ATypDomain = 3;

    /**
     * Static and shared by every link: holds the sendItems lists of links whose unsent data went
     * over the limit, at most 4 of them. The membership test in send uses List equality, so it
     * compares list contents, not identity.
     */
    public static LinkedList<LinkedList<SendItem>> pendingQueues = new LinkedList<>();
    /**
     * Static count of timeouts that fired while a link was in state 5; on the third it sets
     * StaticState.flag and restarts from zero, and any data received in state 5 resets it.
     */
    public static final AtomicInteger connectTimeoutCount = new AtomicInteger(0);
    public SocketChannel channel;
    /**
     * Holds unwritten outgoing bytes in read mode (position 0, limit at the end), or null when
     * nothing is pending; guarded by lock.
     */
    public ByteBuffer sendBuffer;
    /**
     * Reused for every channel read; handleWrite clears it before reading and flips it before
     * passing it on.
     */
    public ByteBuffer readBuffer = ByteBuffer.allocate(kMaxInputBufferSize);
    /**
     * Accumulates decrypted bytes in write mode until complete packets can be cut from its front;
     * replaced by a larger buffer when incoming data does not fit.
     */
    public ByteBuffer recvBuffer = ByteBuffer.allocate(kMaxInputBufferSize * 4);
    /**
     * Guards sendBuffer and sendItems between send and handleRead.
     */
    public final Object lock = new Object();

    /* LBS TCP connection */
    /* ----------------------------------------------------------------------------------------- */
    /* Socks5 request and reply data format
     * +----+-----+-------+------+----------+----------+
     * |VER | CMD |  RSV  | ATYP | DST.ADDR | DST.PORT |
     * +----+-----+-------+------+----------+----------+
     * | 1  |  1  | X'00' |  1   | Variable |    2     |
     * +----+-----+-------+------+----------+----------+
     *
     * +----+-----+-------+------+----------+----------+
     * |VER | REP |  RSV  | ATYP | BND.ADDR | BND.PORT |
     * +----+-----+-------+------+----------+----------+
     * | 1  |  1  | X'00' |  1   | Variable |    2     |
     * +----+-----+-------+------+----------+----------+
     */
    /* exchange message
     * +----+----------+----------------+
     * |VER | NMETHODS |    METHODS     |
     * +----+----------+----------------+
     * | 1  |    1     | 1 to 255 bytes |
     * +----+----------+----------------+
     *
     * +----+--------+
     * |VER | METHOD |
     * +----+--------+
     * | 1  |   1    |
     * +----+--------+
     */
    public int state = 0;/* 2-socks5exchange, 3-socks5auth, 4-socks5connect, 5-readCryptKey, 6-netReady 7-closed */
    /**
     * Log of recent sends with time, uri, length and whether the data had to wait behind pending
     * bytes; trimmed from the front as new entries are added.
     */
    public LinkedList<SendItem> sendItems = new LinkedList<>();
    public Handler handler = HandlerManager.getDaemonHandler();
    /**
     * Timeout for the current phase, posted by scheduleTimeout. If the link has not reached state
     * 6 when it runs, it reports failure code 101 to the listener and tears the link down through
     * onError.
     */
    public Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Only timeouts during the crypt-key phase count: for example, three links timing out
            // in state 5 set the flag and reset the count to 0.
            if (state == 5 && connectTimeoutCount.incrementAndGet() >= 3) {
                StaticState.flag = true;
                connectTimeoutCount.set(0);
            }

            // States 6 and 7 are at or above 6, so a task that fires after the link is ready or
            // closed does nothing.
            if (state < 6) {
                Logger.error("tobsdk-net-tcp", "TCP connecting timeout " + address);
                LinkListener listener = TcpLink.this.listener;
                if (listener != null) {
                    listener.onFailure(TcpLink.this.linkKey, (byte) 101);
                }
                onError(0, null);
            }
        }
    };
    /**
     * Set when a read returns -1 or throws; nothing in this class clears it.
     */
    public AtomicBoolean serverClosed = new AtomicBoolean(false);
    /**
     * Both values are read once from TimeoutConfig at construction; readTimeout bounds each
     * handshake phase after connect.
     */
    public final int connectTimeout;
    public final int readTimeout;
    /**
     * Passed as the identifier in every listener progress and failure callback.
     */
    public String linkKey;
    @Nullable
    public LinkListener listener;

    /**
     * Stores the endpoints and callbacks only; nothing in this class assigns channel any value
     * other than null, so the public field must be set before the selector callbacks run.
     */
    public TcpLink(InetSocketAddress address, CachedLbsAddress proxy, Marker3 callback, EmptyMarker exchangeKey, String tcpHostname, LinkListener linkListener) {
        super(address, proxy, callback, exchangeKey);
        this.connectTimeout = TimeoutConfig.getConnectTimeout();
        this.readTimeout = TimeoutConfig.getReadTimeout();
        this.linkKey = tcpHostname;
        this.listener = linkListener;
    }

    /**
     * Removing the pending task first keeps at most one timeout queued, so each phase restarts the
     * clock instead of adding a second deadline.
     */
    public final void scheduleTimeout(long timeout) {
        handler.removeCallbacks(connectTimeoutTask);
        handler.postDelayed(connectTimeoutTask, timeout);
    }

    @Override
    public void close() {
        if (state != 7) {
            Logger.info("tobsdk-net-tcp", "TCP close channel: " + address
                    + " proxy=" + proxy
                    + " connId= " + connectionId
                    + ", linkkey=" + linkKey);
            if (channel != null) {
                NioRunner runner = NioRunner.instance;
                try {
                    if (runner.selector == null) {
                        channel.close();
                    } else {
                        // wake the selector and hold its lock while the channel is closed
                        runner.selectorLock.lock();
                        try {
                            runner.selector.wakeup();
                            runner.selector.keys();
                            channel.close();
                        } finally {
                            runner.selectorLock.unlock();
                        }
                    }
                } catch (Exception ex) {
                    // Close failures are only logged; the channel reference is still dropped
                    // below.
                    Logger.wtfThrowable("NIORunner", "close socket channel throws exception", ex);
                }
                channel = null;
            }
            // Pending phase timeout is removed so it cannot fire on a closed link.
            cancelTimeout();
            this.state = 7;
            // Dropping sendBuffer discards unwritten data, and later handleRead calls return
            // early.
            this.sendBuffer = null;
            SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void handleRead() {
        int len;
        synchronized (lock) {
            if (sendBuffer == null) {
                return;
            }
            len = sendBuffer.capacity();
        }
        Logger.info("tobsdk-net-tcp", "onWrite send buffer, len:" + len);
        send(null);
    }

    @Override
    public void handleWrite() {
        if (channel == null) {
            Logger.error("tobsdk-net-tcp", "TCP trying to read null channel "
                    + address
                    + " proxy=" + proxy
                    + " connId = " + connectionId
                    + ", linkkey=" + linkKey);
            return;
        }

        int len;

        long startTimeStamp = SystemClock.elapsedRealtime();
        try {
            // Clearing first makes the full 8192 bytes available; the flip below limits
            // handleReceived to exactly the len bytes just read.
            readBuffer.clear();
            len = channel.read(readBuffer);
            if (len == 0) {
                return;
            }
            if (len < 0) {
                Logger.error("tobsdk-net-tcp", "TCP read -1, server close conn: "
                        + address + " proxy=" + proxy + ", linkkey=" + linkKey);
                serverClosed.set(true);

                if (listener != null) {
                    listener.onFailure(linkKey, (byte) 1);
                }
                onError(1, null);
                return;
            }

            // total bytes received
            long curTimeStamp = SystemClock.elapsedRealtime();
            // Counts raw bytes as read, before any decryption.
            totalBytesRead += len;
            readBuffer.flip();
            handleReceived(readBuffer);

        } catch (IOException ex) {
            Logger.errorThrowable("tobsdk-net-tcp", "TCP onRead exception @"
                    + address + " proxy=" + proxy + ", linkkey=" + linkKey, ex);
            serverClosed.set(true);

            if (listener != null) {
                listener.onFailure(linkKey, (byte) 2);
            }
            onError(2, ex.getMessage());
        } catch (NullPointerException e) {
            Logger.errorThrowable("tobsdk-net-tcp", "TCP onRead exception @"
                    + address + " proxy=" + proxy + ", linkkey=" + linkKey, e);
        }
    }

    @Override
    public boolean isValid() {
        try {
            // A channel that is not pending a connect cannot be finished, so this fails with code
            // 12.
            if (!channel.isConnectionPending()) {
                Logger.error("tobsdk-net-tcp", "TCP is not in connection pending state.");
                cancelTimeout();
                onError(12, null);
                if (listener != null) {
                    listener.onFailure(linkKey, (byte) 12);
                }
                return false;
            }

            // Still connecting is not a failure: the connect timeout stays scheduled and bounds
            // the wait.
            if (!channel.finishConnect()) {
                Logger.error("tobsdk-net-tcp", "TCP still connecting..." + address
                        + " proxy=" + proxy
                        + " connId = " + connectionId
                        + ", linkkey=" + linkKey);
                return false;
            }

            Logger.info("tobsdk-net-tcp", "TCP Connected to: " + address + " proxy="
                    + proxy + " connId = " + connectionId + ", linkkey=" + linkKey);
            // Connect timeout is cancelled here; each later phase schedules its own readTimeout.
            cancelTimeout();
            this.connectedTime = SystemClock.elapsedRealtime();

            if (proxy != null) {
                /// socks exchange
                if (listener != null) {
                    listener.onProgress(linkKey, (byte) 3);
                }
                sendSocksExchange();
                // handleReceived reads the next reply as the method-selection answer only while
                // state is 2.
                this.state = 2;
                scheduleTimeout(readTimeout);
            } else if (exchangeKey == null) {
                this.state = 6;
                if (callback != null) {
                    SystemClock.elapsedRealtime();
                    ((LbsRequest) callback).onReady(this);
                }
            } else {
                /// readCryptKey
                ByteBuffer cryptKey;
                try {
                    // c() with no argument produces the key to send; a null result means no key
                    // exchange is needed, and the link becomes ready at once.
                    cryptKey = ((TcpNativeExchangeKeyImpl) exchangeKey).c();
                } catch (Exception ex) {
                    Logger.errorThrowable("tobsdk-net-tcp",
                            "TCP getCryptKey failed"
                                    + " connId = " + connectionId
                                    + ", linkkey=" + linkKey, ex);
                    onError(6, ex.getMessage());
                    if (listener != null) {
                        listener.onFailure(linkKey, (byte) 6);
                    }
                    return false;
                }
                if (cryptKey != null) {
                    Logger4.debug("tobsdk-net-tcp", "get exchangekey length = " + cryptKey.limit()
                            + " ,cap = " + cryptKey.capacity() + ", pos = " + cryptKey.position());
                    state = 5;
                    scheduleTimeout(readTimeout);
                    if (listener != null) {
                        listener.onProgress(linkKey, (byte) 4);
                    }

                    Logger.info("tobsdk-net-tcp",
                            "send exchangekey to server"
                                    + ", connId = " + connectionId + " kReadTimeout is " + readTimeout);
                    // exchangeKey is non-null in this branch, so the key always goes out wrapped
                    // by b().
                    send(exchangeKey != null ? ((TcpNativeExchangeKeyImpl) exchangeKey).b(cryptKey) : cryptKey);
                } else {
                    state = 6;
                    if (callback != null) {
                        SystemClock.elapsedRealtime();
                        ((LbsRequest) callback).onReady(this);
                    }
                }
            }
        } catch (IOException ex) {
            // Connect exceptions call onError with code 10 but send no listener failure callback.
            Logger.errorThrowable("tobsdk-net-tcp", "TCP onConnected exception "
                    + " connId = " + connectionId + ", linkkey=" + linkKey, ex);
            cancelTimeout();
            onError(10, ex.getMessage());
            return false;
        } catch (NoConnectionPendingException ex) {
            Logger.errorThrowable("tobsdk-net-tcp", "TCP onConnected exception "
                    + " connId = " + connectionId + ", linkkey=" + linkKey, ex);
            cancelTimeout();
            onError(10, ex.getMessage());
            return false;
        } catch (NullPointerException e) {
            Logger.errorThrowable("tobsdk-net-tcp", "TCP onConnected exception "
                    + " connId = " + connectionId + ", linkkey=" + linkKey, e);
            cancelTimeout();
            onError(10, e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Sends the 3-byte SOCKS5 greeting: version 5, a method count of 1, and method 2
     * (username/password) when the proxy requires auth, otherwise 0 (no auth). Write errors are
     * only logged; a silent proxy is caught by the state-2 timeout.
     */
    public final void sendSocksExchange() {
        byte[] methods;
        if (proxy.requiresAuth()) {
            methods = new byte[]{kSocks5AuthPassword};
        } else {
            methods = new byte[]{kSocks5AuthNone};
        }

        try {
            ByteBuffer buf = ByteBuffer.allocate(2 + methods.length);
            buf.order(ProtoConstants.byteOrder);
            buf.put(kSocks5Proto);
            buf.put((byte) (methods.length & 0xFF));
            buf.put(methods);
            buf.flip();
            channel.write(buf);
        } catch (IOException ex) {
            Logger.wtfThrowable("tobsdk-net-tcp", "send socks exchange failed", ex);
        }
    }

    public final void cancelTimeout() {
        // handler is a public field, so the null check covers it being cleared.
        if (this.handler != null) {
            this.handler.removeCallbacks(connectTimeoutTask);
        }
    }

    public final void sendSocksConnect() {
        // Only the first four address bytes are read, so the target must be IPv4 for the IPv4
        // address type sent below to match.
        byte[] address = this.address.getAddress().getAddress();
        short port = (short) this.address.getPort();

        short bigEndianPort = (short) (((port & 0xff) << 8) | ((port >> 8) & 0xff));
        int ipAddress = (((address[3] & 0xFF) << 24) |
                ((address[2] & 0xFF) << 16) |
                ((address[1] & 0xFF) << 8) |
                ((address[0] & 0xFF)));

        try {
            ByteBuffer buf = ByteBuffer.allocate(10);   // Socks5 ipv4 request packet size is 10
            buf.order(ProtoConstants.byteOrder);
            buf.put(kSocks5Proto);
            buf.put(kSocks5CmdConnect);
            buf.put(kSocks5Reserved);
            buf.put(kSocks5ATypIPv4);
            buf.putInt(ipAddress);
            buf.putShort(bigEndianPort);
            buf.flip();
            channel.write(buf);
        } catch (IOException ex) {
            Logger.wtfThrowable("tobsdk-net-tcp", "send socks connect failed", ex);
        }
    }

    /**
     * Returns the bytes written, 0 when new data was added to pending bytes without writing, -1
     * when not connected, over the size limit or on an exception, -2 when there is nothing to
     * send, and a negative write result as is. Pending bytes are only written by a call with null
     * data (from handleRead); new data that arrives while bytes are pending is appended and waits
     * for that call.
     */
    public final int send(@Nullable ByteBuffer awaitingData) {
        // Checked without the lock; the locked section below rechecks sendBuffer.
        if (awaitingData == null && sendBuffer == null) {
            Logger.error("tobsdk-net-tcp", "buf mSendBuf all empty ");
            return -2;
        }

        try {
            if (channel != null && channel.isConnected()) {
                ByteBuffer buf = null;
                SendItem sendItem = null;

                synchronized (lock) {
                    if (this.sendBuffer != null) {
                        Logger.warn("tobsdk-net-tcp", "send buffer data len: "
                                + this.sendBuffer.capacity());
                        buf = this.sendBuffer;

                        if (awaitingData != null) {
                            // Sizes come from capacities: 300 pending bytes plus 100 new gives a
                            // 400-byte buffer. put(this.sendBuffer) copies from its current
                            // position, which is why the pending buffer is kept flipped.
                            buf = ByteBuffer.allocate(buf.capacity() + awaitingData.capacity());
                            buf.put(this.sendBuffer);
                            buf.put(awaitingData);
                            buf.flip();
                            sendItem = new SendItem();
                            sendItem.time = System.currentTimeMillis();
                            sendItem.uri = CodecUtils.readUri(awaitingData);
                            // Length is recorded from capacity, so callers are expected to pass
                            // buffers whose capacity equals the data size.
                            sendItem.len = awaitingData.capacity();
                            sendItem.blocked = true;

                            if (sendItems.size() >= kMaxBlockedSendItemSize) {
                                sendItems.removeFirst();
                            }
                            sendItems.addLast(sendItem);
                        }
                        // Ownership of the pending bytes moves to buf; if the write below leaves a
                        // remainder, a new sendBuffer is built.
                        this.sendBuffer = null;
                    }

                    // buf is still null only when nothing was pending, so new data can be written
                    // directly.
                    if (buf == null) {
                        // sending buffer empty, enqueue and send directly
                        if (awaitingData != null) {
                            sendItem = new SendItem();
                            sendItem.time = System.currentTimeMillis();
                            sendItem.uri = CodecUtils.readUri(awaitingData);
                            sendItem.len = awaitingData.capacity();
                            sendItem.blocked = false;

                            if (sendItems.size() >= kMaxSendItemSize) {
                                Logger.warn("tobsdk-net-tcp", "remove first sendItem, exceed "
                                        + kMaxSendItemSize + " items");
                                sendItems.removeFirst();
                            }
                            sendItems.addLast(sendItem);
                            buf = awaitingData;
                        }
                    } else {
                        // pending data plus new data is kept as the sending buffer for a later write
                        if (awaitingData != null) {
                            // The merged bytes become the pending buffer unwritten; the next
                            // handleRead writes them.
                            this.sendBuffer = buf;
                            return 0;
                        }
                    }

                    if (buf != null) {
                        int len = channel.write(buf);
                        Logger.debug("tobsdk-net-tcp", "write to server " + len);

                        if (len < 0) {
                            return len;
                        }

                        // Compares against capacity, so buf must hold data from index 0 to
                        // capacity. Example: 400 bytes with 150 written leaves 250, copied from
                        // array offset 150, which requires a heap buffer with no array offset.
                        if (len != buf.capacity()) {
                            Logger.warn("tobsdk-net-tcp", "send data partly: " + len + "/" + buf.capacity());
                            int unsentLen = buf.capacity() - len;
                            // Example: 20000 bytes with 5000 written leaves 15000, above 10240, so
                            // this link's send log is parked in pendingQueues and the link fails
                            // with code 8.
                            if (unsentLen > kMaxSendBufferSize) {
                                Logger.error("tobsdk-net-tcp", "send buffer over limit");
                                if (!pendingQueues.contains(sendItems)) {
                                    if (pendingQueues.size() >= kMaxSocksPendingSize) {
                                        pendingQueues.removeFirst();
                                    }
                                    pendingQueues.addLast(sendItems);
                                }

                                if (listener != null) {
                                    listener.onFailure(linkKey, (byte) 8);
                                }
                                onError(8, null);

                                return -1;
                            }

                            // Store left data in write buffer, if it doesn't exceed max bytes
                            this.sendBuffer = ByteBuffer.allocate(unsentLen);
                            this.sendBuffer.put(buf.array(), len, unsentLen);
                            this.sendBuffer.flip();

                            // Write interest makes the selector call back when the socket can take
                            // more, which reaches handleRead and flushes sendBuffer.
                            NioRunner.instance.register(this, SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                            if (sendItem != null) {
                                sendItem.blocked = true;
                            }
                        }

                        return len;
                    }
                    // Reached when the locked recheck found nothing pending and no new data was
                    // given, after the unlocked check at entry had seen a pending buffer.
                    Logger.error("tobsdk-net-tcp", "TCP doSend crypt failed");
                    return 0;
                }
            }
            // Not connected: returns -1 without a listener callback or onError.
            Logger.error("tobsdk-net-tcp", "TCP trying to write null or not connected channel "
                    + address + " connId = " + connectionId + ", linkkey=" + linkKey);
            return -1;
        } catch (IOException ex) {
            Logger.errorThrowable("tobsdk-net-tcp", "TCP doSend exception, "
                    + address + " proxy=" + proxy + ", linkkey=" + linkKey, ex);

            // Write IOExceptions report code 9 and tear the link down; a NullPointerException only
            // returns -1.
            if (listener != null) {
                listener.onFailure(linkKey, (byte) 9);
            }
            onError(9, ex.getMessage());
            return -1;
        } catch (NullPointerException e) {
            Logger.errorThrowable("tobsdk-net-tcp", "TCP doSend exception, "
                    + address + " proxy=" + proxy + ", linkkey=" + linkKey, e);
            return -1;
        }
    }

    /**
     * Interprets one read's worth of bytes according to state: SOCKS5 replies in states 2 to 4,
     * the key exchange answer in state 5, and framed application data in state 6. Each SOCKS5
     * branch cancels the phase timeout, checks the reply, then sends the next request and
     * schedules a new timeout.
     */
    public final void handleReceived(ByteBuffer buffer) {
        if (state == 2) {
            // Socks5 exchange response
            cancelTimeout();
            // Skips the version byte of the method-selection reply.
            buffer.get();

            boolean succeed = true;
            byte methodId = buffer.get();
            lastRecvTime = SystemClock.elapsedRealtime();
            // 0xFF is the SOCKS5 value for no acceptable method; any other method byte is
            // accepted.
            if (methodId == -1) {
                Logger.error("tobsdk-net-tcp", "TCP socks5 exchange cmd failed connId = "
                        + connectionId);
                if (listener != null) {
                    listener.onFailure(linkKey, (byte) 5);
                }
                onError(5, null);
                succeed = false;
            }

            if (!succeed) {
                return;
            }

            // Username/password request: version 1, name length, name, password length, password.
            // For "user" and "pass" the buffer is 3 + 4 + 4 = 11 bytes.
            if (this.proxy.requiresAuth()) {
                // send auth message
                String username = proxy.getUsername();
                String password = proxy.getPassword();
                try {
                    byte[] usernameBytes = username.getBytes();
                    byte[] passwordBytes = password.getBytes();
                    ByteBuffer buf = ByteBuffer.allocate(3 + usernameBytes.length + passwordBytes.length);
                    buf.order(ProtoConstants.byteOrder);
                    buf.put(kSocks5AuthVersion);
                    buf.put((byte) usernameBytes.length);
                    buf.put(usernameBytes);
                    buf.put((byte) passwordBytes.length);
                    buf.put(passwordBytes);
                    buf.flip();
                    channel.write(buf);
                } catch (IOException ex) {
                    Logger.wtfThrowable("tobsdk-net-tcp", "send socks auth failed", ex);
                }

                this.state = 3;
                scheduleTimeout(readTimeout);
            } else {
                // requestTime marks when the connect request starts, and onConnected runs before
                // that request is written.
                requestTime = SystemClock.elapsedRealtime();
                if (callback != null) {
                    ((LbsRequest) callback).onConnected(this);
                }
                sendSocksConnect();
                this.state = 4;
                scheduleTimeout(readTimeout);
            }
        } else if (state == 3) {
            // Socks5 authentication response
            cancelTimeout();
            buffer.get();

            boolean succeed = true;
            // Masked to 0-255; any nonzero status fails with code 3.
            int status = (int) buffer.get() & 0xFF;
            lastRecvTime = SystemClock.elapsedRealtime();
            if (status != 0) {
                Logger.error("tobsdk-net-tcp", "TCP socks5 auth failed connId = "
                        + connectionId + " , status = " + status);
                if (listener != null) {
                    listener.onFailure(linkKey, (byte) 3);
                }
                onError(3, null);
                succeed = false;
            }
            if (!succeed) {
                return;
            }

            requestTime = SystemClock.elapsedRealtime();
            if (callback != null) {
                ((LbsRequest) callback).onConnected(this);
            }
            sendSocksConnect();
            this.state = 4;
            scheduleTimeout(readTimeout);
        } else if (state == 4) {
            cancelTimeout();
            // Socks5 request response
            // byte         0:      socks version
            // byte         1:      reply
            // byte         2:      reserved
            // byte         3:      address type
            // byte         4-7:    address data if ipv4
            // byte         0:      address length if address
            // byte^        1-*:    address if address
            // byte(short)  0-1:    port data

            boolean succeed = true;
            // Stays all zeros unless the proxy replies with an IPv4 bound address, so outsideIP is
            // 0 for domain replies.
            byte[] data = new byte[4];
            buffer.get();
            // Reply is read as a signed byte; any nonzero value fails with code 4.
            int reply = buffer.get();
            buffer.get();
            int atype = (int) buffer.get();
            if (atype == kSocks5ATypIPv4) {
                // Get IPv4 address data
                buffer.get(data);
            } else if (atype == kSocks5ATypDomain) {
                // The domain bytes are read only to move past them; the resulting string is not
                // used.
                byte length = buffer.get();
                byte[] addressBytes = new byte[length];
                buffer.get(addressBytes);
                String addressStr = new String(addressBytes);
            }
            // The bound port is skipped.
            buffer.getShort();

            if (reply != 0) {
                Logger.error("tobsdk-net-tcp", "TCP socks5 connect failed connId = "
                        + connectionId + ", reply = " + reply);

                if (listener != null) {
                    listener.onFailure(linkKey, (byte) 4);
                }

                onError(4, null);
                succeed = false;
            }

            if (!succeed) {
                return;
            }

            // The proxy is marked good only after a zero reply.
            proxy.markSuccess();
            int outsideIP = NetUtils.bytesToInt(data);

            // Same key decision as after a direct connect: a key moves to state 5, no key or no
            // handler moves to state 6.
            if (exchangeKey != null) {
                ByteBuffer cryptKey;
                try {
                    cryptKey = ((TcpNativeExchangeKeyImpl) exchangeKey).c();
                } catch (Exception ex) {
                    Logger.errorThrowable("tobsdk-net-tcp",
                            "TCP getCryptKey failed"
                                    + " connId = " + connectionId
                                    + ", linkkey=" + linkKey, ex);

                    if (listener != null) {
                        listener.onFailure(linkKey, (byte) 6);
                    }

                    onError(6, ex.getMessage());
                    return;
                }
                if (cryptKey != null) {
                    this.state = 5;
                    scheduleTimeout(readTimeout);
                    if (listener != null) {
                        listener.onProgress(linkKey, (byte) 4);
                    }
                    // exchangeKey is non-null here, so the key is always wrapped by b().
                    send(exchangeKey != null ? ((TcpNativeExchangeKeyImpl) exchangeKey).b(cryptKey) : cryptKey);
                } else {
                    this.state = 6;
                    if (callback != null) {
                        SystemClock.elapsedRealtime();
                        ((LbsRequest) callback).onReady(this);
                    }
                }
            } else {
                this.state = 6;
                if (callback != null) {
                    SystemClock.elapsedRealtime();
                    ((LbsRequest) callback).onReady(this);
                }
            }
        } else if (state == 5) {
            // Handles the server's key exchange answer through a(buffer): 0 accepts and moves to
            // state 6; 2 sends a fresh key wrapped by b(); 3 and 4 send a fresh key as c()
            // returned it, without a progress callback; any other result, a null key or an
            // exception fails with code 7.
            boolean succeed = true;
            // Any answer in this phase shows the server replied, so the shared timeout count
            // starts over.
            connectTimeoutCount.set(0);
            lastRecvTime = SystemClock.elapsedRealtime();
            if (exchangeKey != null) {
                int res = ((TcpNativeExchangeKeyImpl) exchangeKey).a(buffer);
                Logger.info("tobsdk-net-tcp", "readCryptKey result res " + res + " connId = " + connectionId);
                switch (res) {
                    case 0: // crypt key accepted
                        state = 6;
                        cancelTimeout();
                        if (callback != null) {
                            SystemClock.elapsedRealtime();
                            ((LbsRequest) callback).onReady(this);
                        }
                        break;
                    case 2: // time stamp error, retry
                        Logger.warn("tobsdk-net-tcp", "TCP readCryptKey time stamp error, will retry " + connectionId + ", data.len=" + buffer.limit());
                        try {
                            ByteBuffer cryptKey = ((TcpNativeExchangeKeyImpl) exchangeKey).c();
                            if (cryptKey != null) {
                                state = 5;
                                if (listener != null) {
                                    listener.onProgress(linkKey, (byte) 4);
                                }
                                scheduleTimeout(readTimeout);
                                // State stays 5 and the timeout restarts, so a retry gets a full
                                // readTimeout.
                                send(exchangeKey != null ? ((TcpNativeExchangeKeyImpl) exchangeKey).b(cryptKey) : cryptKey);
                            } else {
                                succeed = false;
                            }
                        } catch (Exception ex2) {
                            Logger.errorThrowable("tobsdk-net-tcp", "TCP getCryptKey failed 2 connId = " + connectionId, ex2);
                            succeed = false;
                        }
                        break;
                    case 3: // gen fail
                    case 4: // demotion
                        Logger.warn("tobsdk-net-tcp", "TCP readCryptKey gen fail(3) or demotion(4), error = " + res + ", will switch proto , connId=" + connectionId);
                        try {
                            ByteBuffer cryptKey = ((TcpNativeExchangeKeyImpl) exchangeKey).c();
                            if (cryptKey != null) {
                                state = 5;
                                scheduleTimeout(readTimeout);
                                // Unlike the other key paths, the key is sent without passing
                                // through b().
                                send(cryptKey);
                            } else {
                                succeed = false;
                            }
                        } catch (Exception ex2) {
                            Logger.errorThrowable("tobsdk-net-tcp", "TCP getCryptKey failed " + res + " connId = " + connectionId, ex2);
                            succeed = false;
                        }
                        break;
                    default: // any other result fails
                        succeed = false;
                        break;
                }
            } else {
                succeed = false;
                Logger.warn("tobsdk-net-tcp", "onExchangeKey not have mExchangeKeyHandler, should not call onExchangeKey connId= " + connectionId);
            }

            if (!succeed) {
                Logger.error("tobsdk-net-tcp", "TCP readCryptKey failed connId = " + connectionId + ", data.len=" + buffer.limit());

                if (listener != null) {
                    listener.onFailure(linkKey, (byte) 7);
                }

                onError(7, null);
            }
        } else if (state == 6) {
            if (exchangeKey != null) {
                // c(buffer) decrypts; a null result drops this read after a warning, without an
                // error.
                buffer = ((TcpNativeExchangeKeyImpl) exchangeKey).c(buffer);
            }

            if (buffer == null) {
                Logger.warn("tobsdk-net-tcp", "TCP receive data decrypt error");
                return;
            }

            // Growth example: position 30000 of 32768 leaves 2768, so 5000 new bytes do not fit;
            // (30000 + 5000) / 8192 + 1 = 5, giving 40960 bytes. The incoming size is taken from
            // limit, so incoming data must start at position 0.
            if (recvBuffer.remaining() < buffer.limit()) {
                ByteBuffer newBuffer = ByteBuffer.allocate(((recvBuffer.position() + buffer.limit()) / kMaxInputBufferSize + 1) * kMaxInputBufferSize);
                // Flip then put copies the bytes buffered so far; the new buffer stays in write
                // mode, positioned after them.
                recvBuffer.flip();
                newBuffer.put(recvBuffer);
                recvBuffer = newBuffer;
            }

            recvBuffer.put(buffer);
            buffer.clear();

            // process message
            recvBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // Each packet starts with a 4-byte little-endian total length that includes the
            // header: bytes 10 00 00 00 mean a 16-byte packet, cut only once position reaches 16.
            while (recvBuffer.position() >= 4) {
                int pos = recvBuffer.position();
                int packetSize = recvBuffer.getInt(0);

                // A size below 4 cannot cover its own header; a size of 0, for example, would
                // remove no bytes and loop forever.
                if (packetSize < 4) {
                    Logger.error("tobsdk-net-tcp", "TCP receive invalid packet size " + packetSize
                            + " connId = " + connectionId + ", linkkey=" + linkKey);
                    if (listener != null) {
                        listener.onFailure(linkKey, (byte) 2);
                    }
                    onError(2, "invalid packet size " + packetSize);
                    return;
                }

                // An incomplete packet waits for later reads; recvBuffer stays in write mode with
                // its bytes kept.
                if (pos < packetSize) {
                    return;
                }

                packetCount++;

                // Flip with a limit of packetSize exposes exactly one packet; it is copied into
                // its own buffer because recvBuffer is reused after the task is posted.
                recvBuffer.flip();
                recvBuffer.limit(packetSize);
                if (callback != null) {
                    ByteBuffer packetBuffer = ByteBuffer.allocate(packetSize);
                    packetBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    packetBuffer.put(recvBuffer);
                    packetBuffer.flip();
                    LbsRequest request = (LbsRequest) callback;
                    int uri = CodecUtils.readUri(packetBuffer);
                    Logger.verbose("tobsdk-net-lbs", "onData uri=" + uri + ", len=" + packetBuffer.limit());
                    // With no uri handler the packet is dropped after logging, though packetCount
                    // was already incremented.
                    if (request.uriDataHandler != null) {
                        request.handler.post(new LbsDataTask(request, uri, packetBuffer));
                    } else {
                        Logger.warn("tobsdk-net-lbs", "LbsLink.onData UriDataHandler not found for uri=" + uri);
                    }
                }
                // Moves the remaining bytes to the front: with position 50 and a 16-byte packet,
                // 34 bytes remain and position becomes 34 for the next pass.
                recvBuffer.position(packetSize);
                recvBuffer.limit(pos);
                recvBuffer.compact();
            }
        } else {
            // States 0, 1 and 7 have no reader, so data arriving then is only logged.
            Logger.warn("tobsdk-net-tcp", "TCP receive data in invalid conn");
        }
    }

    @Override
    public SelectableChannel getChannel() {
        return channel;
    }

    /**
     * Common teardown for every failure. When a proxy is in use and the link failed before the
     * connect reply (state below 4), the request's attempted proxy is recorded as failed for the
     * current network key and dropped from the selected proxies. This must run before close,
     * because close sets state 7. A failure task is then posted to the request's handler; because
     * close runs only once, repeated calls still post one failure task each.
     */
    public void onError(final int errType, final String msg) {
        Logger.error("tobsdk-net-tcp", "TCP error happens: " + address
                + " proxy=" + proxy + " connId= " + connectionId + ", linkkey=" + linkKey);

        if (callback != null && proxy != null && state < 4) {
            final LbsRequest request = (LbsRequest) this.callback;
            // Records the request's attempted proxy, which need not be this link's own proxy
            // field.
            CachedLbsAddress failedProxy = request.attempt.proxy;
            Logger.warn("tobsdk-net-lbs", "failed to connect proxy: " + failedProxy);
            ProxyManager proxyManager = request.proxyManager;
            // remember the failed proxy for the current network and drop it if it was selected
            synchronized (proxyManager) {
                Logger.info("tobsdk-net-proxy", "onProxyError " + failedProxy);
                String networkKey = NetUtils.getNetworkKey(proxyManager.context);
                InetAddress proxyAddress = failedProxy.getInetAddress();
                ArrayList<InetAddress> failedList = proxyManager.failedProxies.get(networkKey);
                if (failedList == null) {
                    failedList = new ArrayList<>();
                    proxyManager.failedProxies.put(networkKey, failedList);
                }
                InetAddress selectedProxy = proxyManager.selectedProxies.get(networkKey);
                if (selectedProxy != null && selectedProxy.equals(proxyAddress)) {
                    proxyManager.selectedProxies.remove(networkKey);
                }
                // Each failed proxy address is kept once per network.
                if (!failedList.contains(proxyAddress)) {
                    failedList.add(proxyAddress);
                }
            }
        }

        close();

        if (callback != null) {
            LbsRequest request = (LbsRequest) callback;
            Logger.warn("tobsdk-net-lbs", "failed to connect " + request.target.toString() + ", proxyInfo: " + request.proxyInfo);
            // Posted to the request's handler instead of run inline, so failure handling runs on
            // that handler's thread.
            request.handler.post(new LbsFailureTask(request));
        }
    }

    /**
     * One entry in the send log: when the data was queued, its uri, its length from capacity, and
     * whether it had to wait behind pending bytes.
     */
    public static class SendItem {
        public long time;
        public int uri;
        public int len;
        public boolean blocked;

        @Override
        public String toString() {
            return "SendItem{" +
                    "time=" + time +
                    ", uri=" + (0xFFFFFFFFL & uri) +
                    ", len=" + len +
                    ", blocked=" + blocked +
                    '}';
        }
    }
}
