/*
 * Caches LBS results and persists them as one encrypted, Java-serialized file named network.dat in
 * the media_lbs area. The cached data covers server ports and addresses, HTTP domains, per-host
 * address lists and LBS host info. The constructor either deletes that file on a background
 * handler or loads it synchronously, copying the stored fields into this live instance. Setters
 * change fields under the object lock and then call scheduleSave, which delays writes by five
 * seconds. saveRunnable serializes the whole object under the same lock, encrypts it with SignUtil
 * and writes the file. context, callback and saveRunnable are transient, so only the data fields
 * reach disk.
 */
package com.umeng.pro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import lbs.net.link.core.api.LbsAddress;
import lbs.net.link.core.api.LbsCallback;
import lbs.net.link.core.api.NetworkCache;
import sg.bigo.opensdk.rtm.rtmexchangekey.SignUtil;
import storage.file.io.util.CodecUtils;

public class NetworkData implements Serializable, NetworkCache {

    private static final String TAG = "NetworkData";
    /**
     * Written to disk with the data; copyFrom sets it to 1 unless the loaded copy already holds 1.
     */
    public int version = 0;
    public transient Context context;
    public transient LbsCallback callback;
    /**
     * Runs on the other handler. The object lock is held only while writing the object, so setters
     * cannot change fields mid-serialization; encryption and the file write happen outside it. A
     * null or empty encrypted result leaves the existing file untouched.
     */
    public transient Runnable saveRunnable =
            new Runnable() {
                @Override
                public void run() {
                    ObjectOutputStream oos = null;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        oos = new ObjectOutputStream(byteArrayOutputStream);
                        synchronized (NetworkData.this) {
                            oos.writeObject(NetworkData.this);
                        }
                        oos.flush();

                        byte[] data = byteArrayOutputStream.toByteArray();
                        byte[] encryptData = SignUtil.encrypt(data, new byte[]{});
                        if (encryptData != null && encryptData.length > 0) {
                            CodecUtils.writeBytes(CodecUtils.getFile(context, "media_lbs", "network.dat"), encryptData);
                        } else {
                            Logger.error(TAG, "network data encrypt failed length=" + data.length);
                        }
                    } catch (Exception e) {
                        Logger.info(TAG, "NetworkData save failed", e);
                    } finally {
                        if (oos != null) {
                            try {
                                oos.close();
                            } catch (IOException e) {
                                Logger.info(TAG, "close NetworkData output stream failed", e);
                            }
                        }
                    }
                }
            };
    public short udpPort;
    /**
     * Keys are addresses stored as ints and turned back into host strings by NetworkUtils4.intToIp
     * in the getters; values are ports. The tcpAddresses map uses the same layout.
     */
    public LinkedHashMap<Integer, Short> udpAddresses;
    public short tcpPort;
    public LinkedHashMap<Integer, Short> tcpAddresses;
    public short httpPort;
    public ArrayList<String> domains;
    public int networkType;
    public LinkedHashMap<String, InetSocketAddress> lbsHostPorts;
    public LinkedHashMap<String, IpAddress> lbsHostInfos;
    /**
     * Maps host to extra key to address list; the outer map is cleared when a new host arrives
     * while 32 are stored.
     */
    public HashMap<String, HashMap<String, ArrayList<InetAddress>>> hostAddresses;
    public List<LbsRecord> lbsRecords;
    public List<InetSocketAddress> lbsAddresses;
    public short lbsPort;
    /**
     * copyFrom replaces a null loaded value with an empty map, so getHostEntryValues can call get
     * without a null check.
     */
    public Map<String, HostEntry> hostEntries = new HashMap<>();

    public NetworkData(Context context, LbsCallback callback) {
        this.context = context;
        this.callback = callback;
        // When the cache should be cleared, the file is deleted asynchronously and nothing is
        // loaded, so all fields start empty. Otherwise loading runs on the calling thread.
        if (CodecUtils.shouldClearCache(context)) {
            HandlerManager.getOtherHandler().post(new Runnable() {
                @Override
                public void run() {
                    Logger.warn(TAG, "should clear network cache");
                    deleteFile();
                }
            });
        } else {
            loadCache();
        }
    }

    /**
     * Copies references, not contents: the loaded maps and lists become this instance's own, and
     * the deserialized object is dropped.
     */
    private void copyFrom(NetworkData networkData) {
        udpPort = networkData.udpPort;
        udpAddresses = networkData.udpAddresses;
        tcpPort = networkData.tcpPort;
        tcpAddresses = networkData.tcpAddresses;
        httpPort = networkData.httpPort;
        domains = networkData.domains;
        networkType = networkData.networkType;
        lbsHostPorts = networkData.lbsHostPorts;
        lbsHostInfos = networkData.lbsHostInfos;
        hostAddresses = networkData.hostAddresses;
        lbsRecords = networkData.lbsRecords;
        lbsAddresses = networkData.lbsAddresses;
        lbsPort = networkData.lbsPort;
        hostEntries = networkData.hostEntries;
        if (hostEntries == null) {
            hostEntries = new HashMap<>();
        }
        markUpgraded(networkData.version);
    }

    /**
     * A stored version of 1 leaves this.version as it is; any other value, such as 0, sets it to
     * 1.
     */
    private void markUpgraded(int version) {
        if (version == 1) {
            return;
        }
        this.version = 1;
    }

    private void deleteFile() {
        File file = CodecUtils.getFile(context, "media_lbs", "network.dat");
        file.delete();
    }

    /**
     * A missing file returns with fields untouched. A null decrypt result deletes the file. A
     * read, class or cast failure is only logged, and the file stays in place.
     */
    private synchronized void loadCache() {
        ObjectInputStream ois = null;
        try {
            File file = CodecUtils.getFile(context, "media_lbs", "network.dat");
            byte[] data = CodecUtils.readBytes(file);
            if (data == null) {
                Logger.info(TAG, "network data file not exist");
                return;
            }

            // A one-slot array holds the result so every branch writes to the same place; only a
            // null in the slot is treated as a failed decrypt.
            byte[][] decryptData = new byte[1][1];
            // retry while the native decrypt is not linked yet (SDK < 21)
            if (Build.VERSION.SDK_INT < 21){
                // Below API 21, up to 3 immediate attempts are made while the native method fails
                // to link. Any other Throwable stops retrying. If every attempt fails, the slot
                // keeps the one-byte array it was created with, so the file is not deleted and the
                // error surfaces from readObject instead.
                int retryTimes = 3;
                boolean shouldRetry = true;
                while (shouldRetry && retryTimes-- > 0) {
                    try {
                        decryptData[0] = SignUtil.decrypt(data, new byte[]{});
                        shouldRetry = false;
                    } catch (UnsatisfiedLinkError e) {
                        shouldRetry = true;
                    } catch (Throwable t) {
                        shouldRetry = false;
                    }
                }
                // then retry with a growing sleep between attempts
                int sleepRetryTimes = 5;
                int sleepFactor = 1;
                // Then up to 5 more attempts, sleeping 10, 20, 30, 40 and 50 ms after successive
                // link failures, about 150 ms in all.
                while (shouldRetry && sleepRetryTimes-- > 0) {
                    try {
                        decryptData[0] = SignUtil.decrypt(data, new byte[]{});
                        shouldRetry = false;
                    } catch (UnsatisfiedLinkError e) {
                        long sleepMillis = sleepFactor * 10;
                        try {
                            Thread.sleep(sleepMillis);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                        sleepFactor++;
                        shouldRetry = true;
                    } catch (Throwable t) {
                        shouldRetry = false;
                    }
                }
            }else {
                // From API 21 on, a single attempt is made; any exception lands in the outer
                // catch.
                decryptData[0] = SignUtil.decrypt(data, new byte[]{});
            }

            if (decryptData[0] != null) {
                ByteArrayInputStream bias = new ByteArrayInputStream(decryptData[0]);
                ois = new ObjectInputStream(bias);

                // The stored object must be a NetworkData; anything else fails the cast and is
                // only logged.
                NetworkData networkData = (NetworkData) ois.readObject();
                copyFrom(networkData);
            } else {
                Logger.error(TAG, "network data decrypt failed length=" + data.length);
                file.delete();
            }
        } catch (Exception e) {
            Logger.info(TAG, "NetworkData load failed", e);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    Logger.info(TAG, "close network data input stream failed", e);
                }
            }
        }
    }

    /**
     * Each change cancels the pending save and reschedules it 5 s out, so a burst of updates
     * yields one write 5 s after the last.
     */
    private void scheduleSave() {
        HandlerManager.getOtherHandler().removeCallbacks(saveRunnable);
        HandlerManager.getOtherHandler().postDelayed(saveRunnable, 5000);
    }

    @Override
    public synchronized short getUdpPort() {
        return udpPort;
    }

    @Override
    public List<InetSocketAddress> getLbsAddresses() {
        // Returns a copy, so changing the returned list does not alter the cache; null means
        // nothing is cached.
        return lbsAddresses == null ? null : new ArrayList<>(lbsAddresses);
    }

    @Override
    public synchronized short getTcpPort() {
        return tcpPort;
    }

    @Override
    public synchronized ArrayList<InetSocketAddress> getUdpAddresses() {
        // Builds a fresh list in the map's insertion order, pairing each int key, turned back into
        // a host string, with its port.
        if (udpAddresses == null) {
            return null;
        }

        ArrayList<InetSocketAddress> list = new ArrayList();
        Iterator iter = udpAddresses.entrySet().iterator();

        while (iter.hasNext()) {
            Entry entry = (Entry) iter.next();

            Integer key = (Integer) entry.getKey();
            short val = (Short) entry.getValue();
            String host = NetworkUtils4.intToIp(key.intValue());
            InetSocketAddress socketAddress = new InetSocketAddress(host, val);
            list.add(socketAddress);
        }

        return list;
    }

    @Override
    public ArrayList<InetSocketAddress> getTcpAddresses() {
        // The same conversion as getUdpAddresses, applied to the TCP map.
        if (tcpAddresses == null) {
            return null;
        }

        ArrayList<InetSocketAddress> list = new ArrayList();
        Iterator iter = tcpAddresses.entrySet().iterator();

        while (iter.hasNext()) {
            Entry entry = (Entry) iter.next();

            Integer key = (Integer) entry.getKey();
            short val = (Short) entry.getValue();
            String host = NetworkUtils4.intToIp(key.intValue());
            InetSocketAddress socketAddress = new InetSocketAddress(host, val);
            list.add(socketAddress);
        }

        return list;
    }

    @Override
    public ArrayList<InetSocketAddress> getAddresses(String key) {
        // Always null; no per-key address table is kept here.
        return null;
    }

    @Override
    public ArrayList<String> getDomains() {
        return domains == null ? null : new ArrayList<>(domains);
    }

    @Override
    public synchronized ArrayList<InetAddress> getHostAddresses(String host, String extra) {
        // Returns null for a missing cache, an empty argument or an unknown host/extra pair; a hit
        // returns a copy of the stored list.
        final boolean invalidParam =
                hostAddresses == null || TextUtils.isEmpty(host) || TextUtils.isEmpty(extra);
        if (invalidParam) {
            return null;
        }
        HashMap<String, ArrayList<InetAddress>> hashMap = hostAddresses.get(host);
        if (hashMap != null) {
            ArrayList<InetAddress> inetAddresses = hashMap.get(extra);
            if (inetAddresses != null) {
                ArrayList<InetAddress> list = new ArrayList<>();
                list.addAll(inetAddresses);
                return list;
            }
        }
        return null;
    }

    @Override
    public int[] getHostEntryValues(String host) {
        // Returns weight, minTtl and maxTtl in that order, or null for an unknown host.
        HostEntry hostEntry = hostEntries.get(host);
        if (hostEntry != null) {
            return new int[]{hostEntry.weight, hostEntry.minTtl, hostEntry.maxTtl};
        }
        return null;
    }

    @Override
    public synchronized Pair<InetSocketAddress, LbsAddress> getLbsHostInfo(String host) {
        // The pair is built whenever the port map exists, so either half may be null; an unknown
        // host yields a pair of two nulls.
        if (lbsHostPorts != null && !TextUtils.isEmpty(host)) {
            InetSocketAddress socketAddress = lbsHostPorts.get(host);
            LbsAddress lbsAddress = null;
            if (lbsHostInfos != null) {
                lbsAddress = lbsHostInfos.get(host);
            }
            return new Pair<>(socketAddress, (LbsAddress) lbsAddress);
        }
        return null;
    }

    @Override
    public synchronized void setDomains(short port, ArrayList<String> domains) {
        // Stores only for a positive port that differs from the stored one. For example,
        // setDomains(80, a) followed by setDomains(80, b) keeps list a.
        if (port > 0 && httpPort != port && domains != null) {
            httpPort = (short) port;
            this.domains = domains;
            scheduleSave();
        }
    }

    @Override
    public short getHttpPort() {
        return httpPort;
    }

    @Override
    public synchronized void putHostAddresses(String host, String extra, ArrayList<InetAddress> inetAddresses) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(extra) || inetAddresses == null) {
            return;
        }
        if (hostAddresses == null) {
            hostAddresses = new HashMap<>();
        }
        HashMap<String, ArrayList<InetAddress>> hashMap = hostAddresses.get(host);
        if (hashMap == null) {
            hashMap = new HashMap<>();
            // A new host arriving while 32 are stored clears the whole map first instead of
            // evicting one, so the cache restarts with just this host.
            if (hostAddresses.size() > 31) {
                hostAddresses.clear();
            }
            hostAddresses.put(host, hashMap);
        }
        // The caller's list is kept as given and replaces any list stored for the same extra.
        hashMap.put(extra, inetAddresses);
        scheduleSave();
    }

    @Override
    public synchronized void putLbsHostInfo(String host, InetSocketAddress socketAddress, LbsAddress lbsAddress) {
        if (TextUtils.isEmpty(host) || socketAddress == null) {
            return;
        }

        if (lbsHostPorts == null) {
            lbsHostPorts = new LinkedHashMap<>();
        }
        // The same clear-all rule at 32 entries applies here, with each map checked on its own.
        if (lbsHostPorts.size() > 31) {
            lbsHostPorts.clear();
        }
        lbsHostPorts.put(host, socketAddress);

        // 这里clone一份防止被修改
        if (lbsHostInfos == null) {
            lbsHostInfos = new LinkedHashMap<>();
        }
        if (lbsHostInfos.size() > 31) {
            lbsHostInfos.clear();
        }
        // A null lbsAddress is stored as a null value, which getLbsHostInfo returns as the second
        // half of its pair.
        lbsHostInfos.put(
                host,
                lbsAddress == null
                        ? null
                        : new IpAddress(
                        lbsAddress.getIp(),
                        lbsAddress.getPort(),
                        lbsAddress.getProtocol(),
                        lbsAddress.getExtra()));

        scheduleSave();
    }

    @Override
    public synchronized void setLbsAddresses(short port, List<InetSocketAddress> lbsAddresses) {
        // Same rule as setDomains: only a positive, changed port stores the list, and the list
        // reference is kept rather than copied.
        if (port > 0 && lbsPort != port && lbsAddresses != null) {
            lbsPort = port;
            this.lbsAddresses = lbsAddresses;
            scheduleSave();
        }
    }

    /**
     * Serializable because hostEntries is written to disk with the rest of the object.
     */
    public static class HostEntry implements Serializable {
        public short weight;
        public int minTtl;
        public int maxTtl;
    }
}
