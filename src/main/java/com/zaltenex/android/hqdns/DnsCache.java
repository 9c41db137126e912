/*
 * Contract for per-host storage of IP lists and for checking whether a host's list is still
 * cached.
 */
package com.zaltenex.android.hqdns;

import java.util.List;

public interface DnsCache {
    void saveIps(String host, List<String> ips);

    List<String> loadIps(String host);

    boolean isCached(String host);
}
