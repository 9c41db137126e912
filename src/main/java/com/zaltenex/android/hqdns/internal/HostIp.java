package com.zaltenex.android.hqdns.internal;

import java.util.List;

/**
 * The HTTP-DNS server's answer: the addresses of each host asked for.
 */
class HostIp {
    List<Host> mHosts;

    static class Host {
        List<String> iplist;
    }
}
