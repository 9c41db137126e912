/*
 * Holds an address stored as an int with its TCP and UDP port lists, giving value equality, a
 * matching hash and a printable form.
 */
package com.ralbevan.mobile.mediasdk;

import com.umeng.pro.NetworkUtils4;

import java.util.List;

/**
 * Description: ip and ports info
 */
public class IPInfo {
    public int ip;
    public List<Short> tcpPorts;
    public List<Short> udpPorts;
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof IPInfo))
            return false;
        
        IPInfo tmp = (IPInfo) o;
        if (this.ip != tmp.ip)
            return false;
        // Two null lists match, while one null and one non-null differ; otherwise List.equals
        // compares elements in order.
        if (this.tcpPorts == null ? tmp.tcpPorts != null : !this.tcpPorts.equals(tmp.tcpPorts)) {
            return false;
        }
        if (this.udpPorts == null ? tmp.udpPorts != null : !this.udpPorts.equals(tmp.udpPorts)) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mixes the same three fields that equals checks, so equal objects hash alike; ip 5 with
        // both lists null gives 34596.
        result = prime * result + ip;
        result = prime * result + ((tcpPorts == null) ? 0 : tcpPorts.hashCode());
        result = prime * result + ((udpPorts == null) ? 0 : udpPorts.hashCode());
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Both port lists are dereferenced here, so they must be non-null before printing.
        stringBuilder.append("[").append(NetworkUtils4.intToIpString(ip)).append(",tcp ports:").append(tcpPorts.toString())
            .append(",udp ports:").append(udpPorts.toString()).append("]");
        return stringBuilder.toString();
    }
}
