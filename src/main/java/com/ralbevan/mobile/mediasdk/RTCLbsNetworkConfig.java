/*
 * Holds the four address lists given at construction and hands them back unchanged through the
 * getters; nothing here checks them for null or ties a port's index to a hostname's.
 */
package com.ralbevan.mobile.mediasdk;

import java.util.List;

/**
 * Where the LBS servers are: backup and fixed addresses, host names and ports.
 */
public class RTCLbsNetworkConfig {
    private final List<String> backupIps;
    private final List<String> hardCodeIps;
    private final List<String> hostnames;
    private final List<Integer> ports;

    public RTCLbsNetworkConfig(List<String> backupIps, List<String> hardCodeIps, List<String> hostnames,
                               List<Integer> ports) {
        this.backupIps = backupIps;
        this.hardCodeIps = hardCodeIps;
        this.hostnames = hostnames;
        // Lists are kept by reference, so a caller changing one after construction changes what
        // the getters return.
        this.ports = ports;
    }

    public List<String> getBackupIps() {
        return backupIps;
    }

    public List<String> getHardCodeIps() {
        return hardCodeIps;
    }

    public List<String> getHostnames() {
        return hostnames;
    }

    public List<Integer> getPorts() {
        return ports;
    }
}
