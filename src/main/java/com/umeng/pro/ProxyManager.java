/*
 * Builds an ordered list of proxy addresses for the current network name from four pools. These
 * are one preferred address per network, hard-coded proxies for that network from the cached
 * config, a general list from the same config, and addresses resolved on a background thread.
 * ProxyInfoThread fills dnsResults by network name; it first runs eight seconds after construction
 * and runs again whenever getProxyInfos finds more than sixty seconds since the last finished
 * resolve. Addresses listed in localIps for the network are filtered out, and if filtering leaves
 * nothing, the unfiltered lists are merged instead.
 */
package com.umeng.pro;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import tob.sdk.net.link.api.LbsCallback;
import tob.sdk.net.link.api.NetworkCache;

/**
 * 直连代理相关
 */
public class ProxyManager {
    public Context context;
    /**
     * 缓存的直连代理配置
     */
    public NetworkCache proxySource;
    public LbsCallback dnsResolver;
    /**
     * 网络环境 - dns代理地址
     */
    public final LinkedHashMap<String, ArrayList<InetAddress>> dnsResults = new LinkedHashMap<>();
    /**
     * 网络环境 - 需要排除的地址
     */
    public final LinkedHashMap<String, ArrayList<InetAddress>> localIps = new LinkedHashMap<>();
    /**
     * 网络环境 - 优先使用的代理地址
     */
    public final LinkedHashMap<String, InetAddress> hardCodeIps = new LinkedHashMap<>();
    /**
     * Elapsed-realtime millis of the last finished background resolve; it stays 0 until the first
     * one completes.
     */
    public long lastResolveTime;

    public ProxyManager(Context context, NetworkCache proxySource, LbsCallback dnsResolver) {
        this.context = context;
        this.proxySource = proxySource;
        this.dnsResolver = dnsResolver;

        // The first resolve runs on its own thread after an eight-second delay, so dnsResults is
        // empty until then.
        HandlerManager.getDaemonHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //开启子线程进行ip地址解析
                new ProxyInfoThread().start();
            }
        }, 8000L);
    }

    /**
     * 返回代理列表
     */
    public synchronized List<CachedLbsAddress> getProxyInfos(int top, int proxySource) {
        // The resolve is started and not awaited, so this call still uses the previous results.
        if (Math.abs(SystemClock.elapsedRealtime() - lastResolveTime) > 60 * 1000) {//每60s进行一次ip解析
            new ProxyInfoThread().start();
        }

        Logger5.debug("tobsdk-net-proxy", "getProxyInfos size: " + top + ", proxySource: " + proxySource + ", dup: " + true);

        String networkName = NetUtils.getNetworkName(context);
        // This is the exclusion list for the network. When the network has no entry, nothing is
        // filtered out.
        ArrayList<InetAddress> localIps = this.localIps.get(networkName);

        ArrayList<CachedLbsAddress> appConfigProxy = new ArrayList<>();
        InetAddress lastResolvedIp = hardCodeIps.get(networkName);
        // The preferred address for this network, if present, gets port 80 and heads every
        // ordering below. It is not part of the unfiltered fallback.
        if (lastResolvedIp != null) {
            appConfigProxy.add(new CachedLbsAddress(NetUtils.bytesToInt(lastResolvedIp.getAddress()), (short) 80, buildUserKey(0, 0), buildProxyKey(98, 34)));
        }

        ArrayList<CachedLbsAddress> hardCodeProxy = new ArrayList<>();
        ArrayList<CachedLbsAddress> hardCodeProxyAll = new ArrayList<>();
        ArrayList<InetSocketAddress> hardCodeProxyCached = this.proxySource.getHardCodeProxies(networkName);
        if (hardCodeProxyCached != null) {
            for (InetSocketAddress host : hardCodeProxyCached) {
                if (host != null && host.getAddress() != null) {
                    // Addresses are stored as ints built from their address bytes. Every entry
                    // built in this method gets the same user key and proxy key.
                    CachedLbsAddress address = new CachedLbsAddress(NetUtils.bytesToInt(host.getAddress().getAddress()), (short) host.getPort(), buildUserKey(0, 0), buildProxyKey(98, 34));
                    hardCodeProxyAll.add(address);
                    if (localIps == null || !localIps.contains(host.getAddress())) {
                        hardCodeProxy.add(address);
                    }
                }
            }
        }
        Logger5.debug("tobsdk-net-proxy", "getProxyInfos for hard code proxy : " + hardCodeProxy + ", all: " + hardCodeProxyAll);

        ArrayList<CachedLbsAddress> dnsProxy = new ArrayList<>();
        ArrayList<CachedLbsAddress> dnsProxyAll = new ArrayList<>();
        ArrayList<InetAddress> dnsProxyCached = dnsResults.get(networkName);
        if (dnsProxyCached != null) {
            for (InetAddress host : dnsProxyCached) {
                if (host != null) {
                    // Resolved addresses carry no port, so port 80 is used.
                    CachedLbsAddress address = new CachedLbsAddress(NetUtils.bytesToInt(host.getAddress()), (short) 80, buildUserKey(0, 0), buildProxyKey(98, 34));
                    dnsProxyAll.add(address);
                    if (localIps == null || !localIps.contains(host)) {
                        dnsProxy.add(address);
                    }
                }
            }
        }
        Logger5.debug("tobsdk-net-proxy", "getProxyInfos for dns proxy : " + dnsProxy + ", all: " + dnsProxyAll);

        ArrayList<CachedLbsAddress> dropboxProxy = new ArrayList<>();
        ArrayList<CachedLbsAddress> dropboxProxyAll = new ArrayList<>();
        List<InetSocketAddress> dropboxProxyCached = this.proxySource.getDropboxProxies();
        if (dropboxProxyCached != null) {
            for (InetSocketAddress host : dropboxProxyCached) {
                if (host != null && host.getAddress() != null) {
                    CachedLbsAddress address = new CachedLbsAddress(NetUtils.bytesToInt(host.getAddress().getAddress()), (short) host.getPort(), buildUserKey(0, 0), buildProxyKey(98, 34));
                    dropboxProxyAll.add(address);
                    if (localIps == null || !localIps.contains(host.getAddress())) {
                        dropboxProxy.add(address);
                    }
                }
            }
        }
        Logger5.debug("tobsdk-net-proxy", "getProxyInfos for dropbox proxy : " + dropboxProxy + ", all: " + dropboxProxyAll);

        List<CachedLbsAddress>[] sources = null;
        List<CachedLbsAddress>[] sourcesAll = null;

        // The parameter shadows the field and picks which pool follows the preferred address: 1
        // puts hard-coded first, 2 puts resolved first, and 3 puts the general config list first.
        // For example, 2 gives preferred, resolved, hard-coded, general.
        if (proxySource == 1) {
            sources = new List[]{appConfigProxy, hardCodeProxy, dnsProxy, dropboxProxy};
            sourcesAll = new List[]{hardCodeProxyAll, dnsProxyAll, dropboxProxyAll};
        } else if (proxySource == 2) {
            sources = new List[]{appConfigProxy, dnsProxy, hardCodeProxy, dropboxProxy};
            sourcesAll = new List[]{dnsProxyAll, hardCodeProxyAll, dropboxProxyAll};
        } else if (proxySource == 3) {
            sources = new List[]{appConfigProxy, dropboxProxy, hardCodeProxy, dnsProxy};
            sourcesAll = new List[]{dropboxProxyAll, hardCodeProxyAll, dnsProxyAll};
        } else {
            // Any other value leaves both arrays null when they are passed to mergeProxyLists.
            Logger5.error("tobsdk-net-proxy", "getProxyInfos met unknown proxySource " + proxySource);
        }

        List<CachedLbsAddress> result = (List<CachedLbsAddress>) NetUtils.mergeProxyLists(sources, top, true);
        Logger5.debug("tobsdk-net-proxy", "getProxyInfos res: " + result);
        // If the exclusions removed every candidate, the unfiltered lists are merged instead, in
        // the same order but without the preferred address.
        if (result.isEmpty()) {
            result = (List<CachedLbsAddress>) NetUtils.mergeProxyLists(sourcesAll, top, true);
            Logger5.debug("tobsdk-net-proxy", "getProxyInfos res all: " + result);
        }
        return result;
    }

    /**
     * Concatenates a fixed prefix with the decimal digits of both ints and no separator, so (0, 0)
     * yields "user_00".
     */
    public final String buildUserKey(int i, int i2) {
        String userKey = "";
        userKey += "use";
        userKey += "r_";
        userKey += i;
        userKey += i2;
        return userKey;
    }

    /**
     * 组装函数
     */
    public final String buildProxyKey(int i, int i2) {
        String proxyKey = "";
        proxyKey += "PROXY_";
        proxyKey += "PASSWORD_";
        proxyKey += i;
        proxyKey += i2;
        proxyKey += "_PLACEHOLDER";
        return proxyKey;
    }

    /**
     * 是否是优先走直连代理
     */
    public synchronized boolean isProxyPrefer(String magic) {
        boolean prefer = false;
        int[] cfg = proxySource.getProxyConfig(magic);
        // The bit with value 1 in the first entry marks prefer, and a config that is missing or
        // has fewer than three entries counts as false. For cfg[0] = 5 (binary 101), both this
        // method and isProxyForce return true.
        if (cfg != null && cfg.length >= 3 && (cfg[0] & 1) != 0) {//第0位和1做与运算为1
            prefer = true;
        }
        Logger5.info("tobsdk-net-proxy", "ProxyManager.isProxyPrefer: " + prefer + ", magic: " + magic);
        return prefer;
    }

    /**
     * 是否是强制走直连代理
     */
    public synchronized boolean isProxyForce(String magic) {
        boolean force = false;
        int[] cfg = proxySource.getProxyConfig(magic);
        // The bit with value 4 in the first entry marks force, independent of the prefer bit.
        if (cfg != null && cfg.length >= 3 && (cfg[0] & 4) != 0) {
            force = true;
        }
        Logger5.info("tobsdk-net-proxy", "ProxyManager.isProxyForce: " + force + ", magic: " + magic);
        return force;
    }

    /**
     * 获取代理ip地址信息
     */
    public class ProxyInfoThread extends Thread {
        @Override
        public void run() {
            ArrayList<InetAddress> dnsProxyIp = new ArrayList<>();
            try {
                InetAddress[] addresses = InetAddress.getAllByName("");
                if (addresses != null) {
                    dnsProxyIp.addAll(Arrays.asList(addresses));//将dns解析得到的地址添加进dnsProxyIp中
                }
            } catch (Exception e) {
                // A failed lookup is logged and leaves the list empty, which leads to the fallback
                // step below.
                Logger5.wtfThrowable("tobsdk-net-proxy", "resolve proxy url failed", e);
            }

            // 如果没有解析到足够的ip
            if (dnsProxyIp.size() <= 1) {
                // Fallback additions are tried only when zero or one address was resolved. A
                // failure in any of them stops the rest and is logged.
                try {
                    if (!TextUtils.isEmpty("")) {
                        dnsProxyIp.add(InetAddress.getByName(""));
                    }
                    if (!TextUtils.isEmpty("")) {
                        dnsProxyIp.add(InetAddress.getByName(""));
                    }
                    if (!TextUtils.isEmpty("")) {
                        dnsProxyIp.add(InetAddress.getByName(""));
                    }
                } catch (Exception e) {
                    Logger5.wtfThrowable("tobsdk-net-proxy", "resolve proxy ip failed", e);
                }
            }

            StringBuilder builder = new StringBuilder();
            for (InetAddress ip : dnsProxyIp) {
                builder.append(ip.getHostAddress());
                builder.append(' ');
            }
            Logger5.info("tobsdk-net-proxy", "GetProxyInfoThread get proxy ip: " + builder.toString());

            // The map write locks the manager, as the synchronized getProxyInfos does when it
            // reads the map. The network name is read at completion, not when the thread started.
            synchronized (ProxyManager.this) {
                dnsResults.put(NetUtils.getNetworkName(context), dnsProxyIp);
            }
            // Set after the write and outside the lock. getProxyInfos compares against this value
            // for its sixty-second refresh.
            lastResolveTime = SystemClock.elapsedRealtime();
        }
    }
}
