/*
 * Resolves a host to IPs either blocking and returning the list, or asynchronously returning
 * nothing.
 */
package com.zaltenex.android.hqdns;

import java.util.List;

public interface DnsResolver {
    List<String> resolveSync(String host);

    void resolveAsync(String host);
}
