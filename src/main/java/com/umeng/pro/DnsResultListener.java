/*
 * Turns one DNS result into socket addresses: two addresses are chosen from the results through
 * the resolver's selectAddress, each paired with the given port, and the grown list is passed with
 * the TTL to onResolved.
 */
package com.umeng.pro;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

public class DnsResultListener implements DnsClient.LbsCallback {
    public final DnsClient.Callback.ResolverSettings resolverSettings;
    public final ArrayList<InetSocketAddress> list;

    public DnsResultListener(DnsClient.Callback.ResolverSettings settings, ArrayList<InetSocketAddress> list) {
        this.resolverSettings = settings;
        this.list = list;
    }

    @Override
    public void onResult(String host, byte ipCount, String errMsg, ArrayList<InetAddress> addresses, int port, long ttl) {
        // nextIndex is computed from the list each time, so the second pick sees the list one
        // entry longer than the first.
        this.list.add(new InetSocketAddress(resolverSettings.outer.selectAddress(addresses, DnsClient.Callback.nextIndex(resolverSettings.outer, list)), port));
        list.add(new InetSocketAddress(resolverSettings.outer.selectAddress(addresses, DnsClient.Callback.nextIndex(resolverSettings.outer, list)), port));
        resolverSettings.onResolved(host, list, ttl);
    }
}
