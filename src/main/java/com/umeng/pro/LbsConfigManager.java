/*
 * Keeps server configuration per numeric flag, starting from a native on-disk cache and refreshing
 * it by polling. The constructor posts the cache load to the other handler. That load applies the
 * padding setting and starts a 60-second timer that pulls due flags through the chat service.
 * Replies go through PullConfigCallback and PullResultRunnable, which apply, cache and announce
 * each result, or fall back to ConfigFetcher's HTTP POST. configMap is the shared state: it is
 * replaced by the cache's map after each successful update and read by getConfigString,
 * getNetworkConfig and the listeners.
 */
package com.umeng.pro;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbevan.mobile.mediasdk.MediaCrossPlatformApi;
import com.ralbevan.mobile.mediasdk.RTCLbsNetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.aestron.common.annotation.Nullable;
import sg.bigo.opensdk.rtm.rtmexchangekey.SignUtil;

public class LbsConfigManager implements PlayerService {

    /**
     * Starts as four empty lists and is replaced by each successfully parsed network config, so a
     * later parse failure returns the last good value.
     */
    public static RTCLbsNetworkConfig defaultNetworkConfig = new RTCLbsNetworkConfig(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<Integer>());
    public ChartComponents appInfo;
    public Context context;
    public boolean enabled;
    public HashMap<Short, String> configMap = new HashMap<>();
    /**
     * Counts timer ticks and is incremented after each poll, so the first poll runs with 0 and
     * pulls every flag.
     */
    public int pullCount = 0;
    /**
     * Listeners are added without deduplication, so one added twice is notified twice.
     */
    public List<ShortMapCallback> listeners = new ArrayList<>();
    // 每个配置项的拉取间隔，以轮询次数计
    public Map<Short, Integer> intervalMap = new HashMap<Short, Integer>() {
        {
            // With Integer.MAX_VALUE as the interval, pullCount % interval is 0 only at tick 0, so
            // flag 1 is pulled once after the timer starts. Flags 3 and 4 are pulled at ticks 0,
            // 30, 60 and so on, which with the 60-second timer is every 30 minutes.
            put((short) 1, 2147483647);
            put((short) 3, 30);
            put((short) 4, 30);
        }
    };

    public LbsConfigManager(ChartComponents appInfo, Context context) {
        this.appInfo = appInfo;
        this.context = context;
        // The cache load is posted, not run here, so the constructor returns at once and configMap
        // stays the empty map until the task runs.
        HandlerManager.getOtherHandler().post(new Runnable() {
            public void run() {
                loadCachedConfig();
            }
        });
    }

    private Map<String, String> buildParams() {
        // Parameters are rebuilt for each due flag from the current session, room, network type
        // and country; os and versioncode are fixed values.
        long uid = appInfo.getUserSession().endTime;
        String appId = this.appInfo.getRoomInfo().getAppId();
        short netType = NetworkUtils4.getNetworkType(this.context);
        String countryCode = this.appInfo.getSignalService().getCountryCode();
        String model = Build.MODEL;
        String brand = Build.BRAND;
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                this.put("uid", uid + "");
                this.put("appid", appId);
                this.put("net", netType + "");
                this.put("countrycode", countryCode);
                this.put("os", 1 + "");
                this.put("versioncode", 1844 + "");

                this.put("model", model);
                this.put("brand", brand);
            }
        };
        return params;
    }

    private void pollConfig() {
        Iterator iterator = this.intervalMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            short flag = (Short) entry.getKey();
            int interval = (Integer) entry.getValue();
            if (this.pullCount % interval == 0) {
                // Each due flag gets its own request with its own parameter map.
                Map params = this.buildParams();
                this.pullConfig(flag, params);
            }
        }
        this.pullCount++;
    }

    private void loadCachedConfig() {
        String cacheDir = this.context.getFilesDir().getAbsolutePath();
        if (cacheDir == null) {
            cacheDir = "";
        }
        // The native call sets the cache directory and returns the cached flag map, which replaces
        // the empty map set at construction.
        this.configMap = MediaCrossPlatformApi.instance().initializeServerConfigCacheDir(cacheDir);
        Logger4.debug("ApolloConfig", "cache dir is " + cacheDir);
        Logger4.debug("ApolloConfig", "ApolloConfig: init config " + this.configMap);
        // Only the flag 1 padding setting is applied from the cache; a null map sets the padding
        // to 200, the same default applyPaddingConfig uses.
        if (this.configMap != null) {
            this.applyPaddingConfig((String) this.configMap.get((short) 1));
        } else {
            SignUtil.setRandPkgSize(200);
        }
        (new sg.bigo.opensdk.libreport.biz.PeriodicTimer(60000L, new sg.bigo.opensdk.libreport.biz.TickListener() {
            // Ticks run pollConfig on the other handler, the same thread that loaded the cache,
            // and the timer is created only after that load.
            public void onTick() {
                pollConfig();
            }
        }, HandlerManager.getOtherHandler())).start();
    }

    private void notifyListeners() {
        // The loop runs over a copy, so a listener that adds another listener during its callback
        // does not disturb it; each listener receives the shared configMap itself.
        Iterator iterator = (new ArrayList(this.listeners)).iterator();
        while (iterator.hasNext()) {
            ShortMapCallback listener = (ShortMapCallback) iterator.next();
            listener.onMapReceived(this.configMap);
        }
    }

    public void notifyListenersOnMain() {
        Runnable notifyTask = new Runnable() {
            public void run() {
                notifyListeners();
            }
        };
        // Runs inline when already on the main thread and posts otherwise, so listeners are always
        // called on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            notifyTask.run();
        } else {
            MainThreadHandler.mainHandler.post(notifyTask);
        }
    }

    @Override
    public String getConfigString(Short flag) {
        // A null map yields an empty string, while a flag missing from a present map yields null,
        // so callers must handle both.
        return this.configMap != null ? (String) this.configMap.get(flag) : "";
    }

    /**
     * 提取Json格式中的值
     */
    private <T> ArrayList<T> parseList(String srcStr, final JSONObject json) {
        try {
            // optJSONArray returns null for a missing or non-array key, so both cases, like an
            // empty array, give an empty list.
            final JSONArray array = json.optJSONArray(srcStr);
            if (array == null || array.length() == 0) {
                return new ArrayList<T>();
            } else {
                return new ArrayList<T>() {
                    {
                        for (int i = 0; i < array.length(); ++i) {
                            // The cast to T is unchecked; elements keep whatever types the JSON
                            // parser produced.
                            this.add((T) array.get(i));
                        }

                    }
                };
            }
        } catch (JSONException e) {
            // Any failure while copying falls through to an empty list, so callers never receive
            // null.
            Logger.error("ApolloConfig", e.toString());
        } catch (Throwable e) {
            Logger.error("ApolloConfig", e.toString());
        }

        return new ArrayList<T>();
    }

    private void applyPaddingConfig(String config) {
        // A null or empty config sets the padding to 200, and JSON without exchange_padding_size
        // also gets 200 from optInt's default; unparseable JSON leaves the current padding
        // unchanged.
        if (TextUtils.isEmpty(config)) {
            SignUtil.setRandPkgSize(200);
        } else {
            try {
                JSONObject json = new JSONObject(config);
                int paddingSize = json.optInt("exchange_padding_size", 200);
                Logger.info("ApolloConfig", "padding size " + paddingSize);
                SignUtil.setRandPkgSize(paddingSize);
            } catch (JSONException e) {
                Logger.warn("ApolloConfig", "parse lbs config fail: " + e.getMessage());
            }

        }
    }

    @Override
    public RTCLbsNetworkConfig getNetworkConfig() {
        // A missing map and a missing flag 1 entry both return the current default without
        // parsing.
        if (this.configMap == null) {
            return defaultNetworkConfig;
        }
        String config = (String) this.configMap.get((short) 1);
        if (config == null) {
            return defaultNetworkConfig;
        } else {
            JSONObject json;
            try {
                json = new JSONObject(config);
            } catch (JSONException e) {
                return defaultNetworkConfig;
            }

            // Each list defaults to empty when its key is absent: a config holding only hostnames
            // yields empty ip and port lists.
            ArrayList backupIps = this.parseList("backupips", json);
            ArrayList hardcodedIps = this.parseList("hardcodesips", json);
            ArrayList hostnames = this.parseList("hostnames", json);
            ArrayList ports = this.parseList("ports", json);
            // Stored in the static field, so it becomes the fallback for later calls on any
            // instance.
            defaultNetworkConfig = new RTCLbsNetworkConfig(backupIps, hardcodedIps, hostnames, ports);
            return defaultNetworkConfig;
        }
    }

    private void applyAudioConfig(String config) {
        if (config != null) {
            JSONObject json;
            try {
                json = new JSONObject(config);
            } catch (JSONException e) {
                Logger.warn("ApolloConfig", "handle audio config fail");
                return;
            }

            HashMap audioConfig = new HashMap();
            // Keys must be integer strings, so {"7":3} maps 7 to 3; a value that is not an integer
            // becomes 0 through optInt.
            Iterator<String> keys = json.keys();

            try {
                // The loop sits inside the try, so the first non-numeric key ends it and only the
                // entries read before it are kept.
                while (keys.hasNext()) {
                    String key = keys.next();
                    audioConfig.put(Integer.valueOf(key), json.optInt(key));
                }
            } catch (NumberFormatException e) {
                Logger.warn("ApolloConfig", e.getMessage());
            }

            Logger4.debug("ApolloConfig", "audio config  size " + audioConfig.size());
            // Extras reach the device manager and session tracker only when at least one entry was
            // read.
            if (audioConfig.size() > 0) {
                this.appInfo.getDeviceManager().setExtra(audioConfig);
                this.appInfo.getSessionTracker().setExtraParams(audioConfig);
            }

        }
    }

    private void handleConfigUpdate(int flag, String config) {
        // Flag 1 carries the padding setting and flag 4 the audio extras; any other flag,
        // including 3, is only cached, not applied here.
        switch (flag) {
            case 1:
                this.applyPaddingConfig(config);
                break;
            case 4:
                this.applyAudioConfig(config);
                break;
        }

    }

    private void pullConfig(short flag, Map<String, String> params) {
        // The reply goes to a PullConfigCallback bound to this manager, this flag and the same
        // parameters, so an HTTP retry can reuse them.
        ClientPullConfReq request = new ClientPullConfReq();
        request.appId = this.appInfo.getRoomInfo().getAppId();
        request.sdkType = SdkType.AV_SDK.toByte();
        request.configFlag = flag;
        request.params = params;
        Logger4.debug("ApolloConfig", "getConfig PCS_ClientPullConf " + request.toString());
        MediaServer chatService = appInfo.getChatService();
        PullConfigCallback callback = new PullConfigCallback(this, flag, params);
        chatService.send(request, callback);
    }

    @Override
    public void addListener(ShortMapCallback listener) {
        this.listeners.add(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Static accessors that PullResultRunnable and ConfigFetcher use to apply an update, read the
     * enabled flag and replace configMap.
     */
    public static void dispatchConfig(LbsConfigManager manager, int flag, String config) {
        manager.handleConfigUpdate(flag, config);
    }

    public static boolean isEnabled(LbsConfigManager manager) {
        return manager.enabled;
    }

    public static HashMap setConfigMap(LbsConfigManager manager, HashMap configMap) {
        return manager.configMap = configMap;
    }

    public static ChartComponents getAppInfo(LbsConfigManager manager) {
        return manager.appInfo;
    }

    /**
     * Fetches one flag's config by HTTP POST after a failed pull; as an inner class it applies a
     * successful response to the owning manager and replaces its configMap.
     */
    public class ConfigFetcher {
        public String serverUrl;
        public String fallbackUrl;
        public short configFlag;
        public final boolean useTestServer;
        public Map<String, String> requestParams;

        public ConfigFetcher(boolean useTestServer, short configFlag, Map<String, String> requestParams) {
            this.useTestServer = useTestServer;
            this.configFlag = configFlag;
            this.requestParams = requestParams;
            // The test server takes precedence over country; otherwise a countrycode of cn, in any
            // case, picks the regional server and any other value picks the default.
            if (useTestServer) {
                this.serverUrl = "http://203.0.113.10:48161/passwayconfig/setconfig";
            } else if ("cn".equalsIgnoreCase((String) requestParams.get("countrycode"))) {
                this.serverUrl = "https://cn.config-server.example/passwayconfig/setconfig";
            } else {
                this.serverUrl = "https://config-server.example/passwayconfig/setconfig";
            }

            // The fallback URL is set on every constructor path, so fetch builds a retry.
            this.fallbackUrl = "https://backup.config-server.example/passwayconfig/setconfig";
        }

        public void fetch() {
            Runnable retry;
            if (!TextUtils.isEmpty(this.fallbackUrl)) {
                retry = new Runnable() {
                    public void run() {
                        Logger.warn("ApolloConfig", "retry back url " + fallbackUrl);
                        // The retry passes no failure action, so there are at most two attempts:
                        // the primary URL, then the fallback.
                        fetchFrom(fallbackUrl, (Runnable) null);
                    }
                };
            } else {
                retry = null;
            }

            this.doHttpFetch(this.serverUrl, retry);
        }

        private void handleResponse(JSONObject response, Runnable onFailure) {
            int code = response.optInt("code");
            JSONObject data;
            boolean handled;
            String configData;
            // An update is handled only for a code of 200 with a data object holding configData;
            // any other response runs the failure action, which on the first attempt is the
            // fallback retry.
            if (code == 200) {
                data = response.optJSONObject("data");
                if (data != null) {
                    configData = response.optJSONObject("data").optString("configData", null);
                    if (configData == null) {
                        Logger.warn("ApolloConfig", "handleHttpRes config is null");
                        handled = false;
                    } else {
                        LbsConfigManager.dispatchConfig(LbsConfigManager.this, this.configFlag, configData);
                        HashMap newConfig = MediaCrossPlatformApi.instance().renewServerConfigToCache(this.configFlag, configData);
                        LbsConfigManager.setConfigMap(LbsConfigManager.this, newConfig);
                        handled = true;
                    }
                } else {
                    Logger.warn("ApolloConfig", "handleHttpRes data is null");
                    handled = false;
                }
            } else {
                Logger.warn("ApolloConfig", "http fetch code=" + code);
                handled = false;
            }

            if (!handled && onFailure != null) {
                onFailure.run();
            }

        }

        private void fetchFrom(String url, Runnable onFailure) {
            this.doHttpFetch(url, onFailure);
        }

        @Nullable
        private String buildRequestBody() {
            JSONObject root = new JSONObject();

            try {
                if (this.useTestServer) {
                    root.put("toSname", "tob_media_lbs_huidu_d");
                } else {
                    root.put("toSname", "tob_media_lbs_d");
                }

                root.put("uri", "6001|143");
                root.put("fromUid", this.requestParams.get("uid"));
                JSONObject body = new JSONObject();
                // Each body takes a fresh sequence id, so a retry sends a different seqId.
                body.put("seqId", String.valueOf(appInfo.getChatService().seqIdGenerator.nextSeqId()));
                body.put("appid", this.requestParams.get("appid"));
                body.put("type", "2");
                body.put("configFlag", String.valueOf(this.configFlag));
                JSONObject clientParam = new JSONObject();
                // All request parameters are copied into clientParam, so uid and appid also appear
                // there besides fromUid and body.appid.
                Iterator iterator = this.requestParams.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    clientParam.put((String) entry.getKey(), entry.getValue());
                }

                body.put("clientParam", clientParam);
                root.put("body", body);
                return root.toString();
            } catch (JSONException e) {
                // A JSON error yields null, which doHttpFetch treats as a failed attempt and hands
                // to the failure action.
                return null;
            }
        }

        private void doHttpFetch(String url, Runnable onFailure) {
            String requestBody = this.buildRequestBody();
            if (TextUtils.isEmpty(requestBody)) {
                if (onFailure != null) {
                    onFailure.run();
                }

            } else {
                Logger4.debug("ApolloConfig", "http fetch flag=" + this.configFlag + " httpUrl " + this.serverUrl + " param " + requestBody);
                HttpURLConnection connection = null;
                // A 200 response leaves success true because handleResponse runs the failure
                // action itself when needed, so the action does not run a second time below.
                boolean success = true;

                try {
                    URL requestUrl = new URL(url);
                    connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Connect and read each wait at most 20 seconds, and the call blocks the
                    // calling thread for that long.
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.connect();
                    connection.getOutputStream().write(requestBody.getBytes());
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        byte[] bytes = this.readStream(inputStream);
                        inputStream.close();
                        String responseText = new String(bytes, Charset.forName("UTF-8"));
                        Logger4.debug("ApolloConfig", "http flag = " + this.configFlag + " res " + responseText);
                        JSONObject response = new JSONObject(responseText);
                        this.handleResponse(response, onFailure);
                    } else {
                        success = false;
                        Logger.warn("ApolloConfig", "http failed httpCode " + responseCode);
                    }
                } catch (Exception e) {
                    success = false;
                    Logger.wtfThrowable("ApolloConfig", "http fetchConfig error (flag=" + this.configFlag + ")", e);
                } finally {
                    // The connection is released whether the exchange returned or threw.
                    if (connection != null) {
                        connection.disconnect();
                    }

                }

                if (!success && onFailure != null) {
                    onFailure.run();
                }
            }
        }

        private byte[] readStream(InputStream stream) throws IOException {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];

            int read;
            // Reads the whole stream into memory in 4 KB chunks until end of stream.
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            return output.toByteArray();
        }
    }
}
