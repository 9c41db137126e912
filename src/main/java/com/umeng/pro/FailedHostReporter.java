/*
 * Writes a warning with both values, then passes only the host, not the address, to
 * DirtyHostManager.
 */
package com.umeng.pro;

/**
 * 高可用：上报连接失败的域名及其解析出的地址，域名记为不可用
 */
public class FailedHostReporter {
    public static void reportFailHost(String host, String address) {
        HighAvailableLog.w("HighAvailability", "report fail host " + host + ", " + address);
        DirtyHostManager.addDirtyHost(host);
    }
}
