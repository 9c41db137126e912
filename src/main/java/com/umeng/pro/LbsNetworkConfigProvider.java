/*
 * Supplies endpoint lists to LbsCallback by taking the ports, hard-coded IPs and backup IPs of the
 * current RTCLbsNetworkConfig and appending fixed extra entries to each list. The config comes
 * from the session's message bus when one is present, and otherwise from LbsConfigManager's
 * default.
 */
package com.umeng.pro;

import android.content.Context;

import com.ralbevan.mobile.mediasdk.RTCLbsNetworkConfig;

import java.util.ArrayList;
import java.util.List;

import media.core.impl.network.lbs.LbsCallback;

public class LbsNetworkConfigProvider extends LbsCallback {
    public PlayerStatus sdkConfig;

    public ChartComponents sessionInfo;

    public LbsNetworkConfigProvider(ChartComponents sessionInfo, Context context, PlayerStatus sdkConfig) {
        super(context);
        this.sdkConfig = sdkConfig;
        this.sessionInfo = sessionInfo;
    }

    @Override
    public List<Integer> getPorts2() {
        // A fresh list is built on every call, so the config's own list is not changed and callers
        // may modify the result. The config's entries come first and the fixed ports follow.
        ArrayList<Integer> ports = new ArrayList<Integer>(getLbsConfig().getPorts());
        ports.add(7230);
        ports.add(13470);
        ports.add(20340);
        ports.add(34550);
        Logger5
                .info("NetworkConfig", "lbs getInfo ports ："  + ports);
        return ports;

    }

    @Override
    public List<String> getHardCodeIps2() {
        ArrayList<String> hardcodeIps = new ArrayList<String>(getLbsConfig().getHardCodeIps());
        hardcodeIps.add("203.0.113.1");
        hardcodeIps.add("203.0.113.2");
        hardcodeIps.add("203.0.113.3");
        hardcodeIps.add("203.0.113.4");
        Logger5.info("NetworkConfig", "lbs getInfo hardcode ："
                + hardcodeIps);
        return hardcodeIps;
    }

    @Override
    public List<String> getBackupIps2() {
        ArrayList<String> backupIps = new ArrayList<String>(getLbsConfig().getBackupIps());
        backupIps.add("203.0.113.5");
        backupIps.add("203.0.113.6");
        backupIps.add("203.0.113.7");
        backupIps.add("203.0.113.7");
        Logger5
                .info("NetworkConfig", "lbs getInfo backup ："  + backupIps);
        return backupIps;
    }


    public RTCLbsNetworkConfig getLbsConfig() {
        // The config is looked up on each call and not cached, so a bus that is attached or
        // removed later changes the config used.
        return sessionInfo.getMessageBus() != null ? sessionInfo.getMessageBus().getNetworkConfig() :LbsConfigManager.defaultNetworkConfig;
    }
}
