/*
 * Holds no state: the constructor takes an HttpService and discards it.
 */
package com.umeng.pro;

import com.zaltenex.android.hqdns.HttpService;

public class DnsConfig {

    public DnsConfig(HttpService httpService) {
    }
}
