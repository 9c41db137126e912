/*
 * Contract for a resolver that serves cached or looked-up IPs per host and has a settable update
 * interval.
 */
package com.zaltenex.android.hqdns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DnsProvider {
    String getCachedIp(String host);

    void setUpdateInterval(long time);

    String getHostIp(String host);

    @Nullable
    String getIpIfAvailable(@NonNull String host);

    void refreshHost(String host);
}
