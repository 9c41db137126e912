/*
 * Writes and reads one media server entry in the wire order ip, TCP port list, UDP port list. size
 * returns the bytes marshall writes: 4 for the int plus the encoded size of each list.
 */
package com.umeng.pro;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sdk.proto.codec.util.ByteBufferUtils;

/**
 * A media server as the protocol carries it: its IPv4 address as a little-endian int, and its TCP
 * and UDP ports.
 */
public class IpAddress implements Marshallable {
    public int ip;
    public List<Short> tcpPorts = new ArrayList<>();
    public List<Short> udpPorts = new ArrayList<>();

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(ip);
        ByteBufferUtils.marshallList(out, tcpPorts, Short.class);
        ByteBufferUtils.marshallList(out, udpPorts, Short.class);
        return out;
    }

    @Override
    public int size() {
        return 4 + ByteBufferUtils.calcListSize(tcpPorts) + ByteBufferUtils.calcListSize(udpPorts);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        try {
            ip = in.getInt();
            ByteBufferUtils.unmarshallList(in, tcpPorts, Short.class);
            ByteBufferUtils.unmarshallList(in, udpPorts, Short.class);
        } catch (java.nio.BufferUnderflowException e) {
            // A buffer that ends before all three fields are read is reported as
            // InvalidProtocolDataException, with the underflow kept as its cause.
            throw new InvalidProtocolDataException(e);
        }
    }

    @Override
    public String toString() {
        // The port lists print through List.toString, so a row looks like "tcp[80, 443]".
        return NetworkUtils4.intToIpString(ip) + " tcp" + tcpPorts + " udp" + udpPorts;
    }
}
