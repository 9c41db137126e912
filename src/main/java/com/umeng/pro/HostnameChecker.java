/*
 * Checks hostnames in the background on a fixed pool of 10 threads. Each hostname is resolved
 * through system DNS, added to DirtyHostManager if resolution fails, and then refreshed in
 * DnsManager.
 */
package com.umeng.pro;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对仍有域名做检测，如果出现 UnknownHostException，则将该域名加入脏域名集合
 */
public class HostnameChecker {
    private ExecutorService executor =
            Executors.newFixedThreadPool(10);

    /**
     * Returns right after submitting one task per hostname; it does not wait for any results.
     */
    public void checkAll(Collection<String> hostnames) {
        for (String hostname : hostnames) {
            executor.submit(new HostnameCheckTask(hostname));
        }
    }

    private static class HostnameCheckTask implements Runnable {
        private String hostname;

        public HostnameCheckTask(String hostname) {
            this.hostname = hostname;
        }

        @Override
        public void run() {
            try {
                try {
                    InetAddress address = InetAddress.getByName(hostname);
                    LogHelper.logInfo("HostnameChecker", "got system dns address: " + address.toString());
                } catch (UnknownHostException e) {
                    LogHelper.logWarn("HostnameChecker", "UnknownHostException: " + hostname);
                    DirtyHostManager.addDirtyHost(hostname);
                }
                // Runs whether or not the lookup succeeded; the outer catch logs any failure
                // raised here, or in the lookup, other than UnknownHostException.
                com.zaltenex.android.hqdns.DnsManager.getInstance().refresh(hostname);
            } catch (Exception e) {
                LogHelper.logWarn("HostnameChecker", "check hostname with exception " + e.getMessage());
            }
        }
    }
}
