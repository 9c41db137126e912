/*
 * Returns a fixed list of four addresses for service code 1 and null for any other code;
 * getFallbackHost always returns null.
 */
package com.umeng.pro;

public enum IpHostProvider {
    instance;

    public String[] getIpList(int service) {
        switch (service) {
            case 1:
                return "203.0.113.1,203.0.113.2,203.0.113.3,203.0.113.4".split(",");
        }
        return null;
    }

    public String getFallbackHost(int service) {
        return null;
    }

}
