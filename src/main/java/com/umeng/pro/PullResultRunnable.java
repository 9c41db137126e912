/*
 * Applies a pulled config result. A 200 response with data is dispatched to the manager, stored in
 * the cache and announced to listeners. Every other outcome, whether another code, null data or an
 * exception, falls through to one HTTP fetch for the same flag.
 */
package com.umeng.pro;

import com.ralbevan.mobile.mediasdk.MediaCrossPlatformApi;

import java.util.HashMap;

public class PullResultRunnable implements Runnable {

        public final PullConfigCallback callback;
        public final ClientPullConfRes response;

        public PullResultRunnable(PullConfigCallback callback, ClientPullConfRes res) {
            this.response = res;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (this.response.resCode == 200) {
                try {
                    // The config is applied first; the cache then returns the refreshed map that
                    // replaces configMap, and listeners are told only after that, so they see the
                    // new map.
                    if (this.response.configData != null) {
                        LbsConfigManager.dispatchConfig(callback.manager, this.callback.configFlag, this.response.configData);
                        HashMap newConfig = MediaCrossPlatformApi.instance().renewServerConfigToCache(this.callback.configFlag, this.response.configData);
                        LbsConfigManager.setConfigMap(callback.manager, newConfig);
                        this.callback.manager.notifyListenersOnMain();
                        // Returning here is the only path that skips the HTTP fallback below.
                        return;
                    }

                    Logger.error("ApolloConfig", "error, pull a null config, invalid");
                } catch (NullPointerException e) {
                    Logger.error("ApolloConfig", "get PCS_ClientPullConf res.configData NullPointerException !");
                } catch (Exception e) {
                    Logger.error("ApolloConfig", "get PCS_ClientPullConf Exception ");
                }
            } else if (this.response.resCode == 403) {
                Logger4.debug("ApolloConfig", "get PCS_ClientPullConf res.resCode = 403 ");
            } else if (this.response.resCode == 404) {
                Logger4.debug("ApolloConfig", "get PCS_ClientPullConf res.resCode = 404 ");
            } else {
                Logger4.debug("ApolloConfig", "get PCS_ClientPullConf res.resCode = " + this.response.resCode);
            }

            // 拉取失败时改用 HTTP 拉取
            LbsConfigManager.ConfigFetcher fetcher = this.callback.manager.new ConfigFetcher(LbsConfigManager.isEnabled(this.callback.manager), this.callback.configFlag, this.callback.params);
            // The manager's enabled flag is passed as the test-server switch, so enabled sends the
            // request to the test address and otherwise a server chosen by country code.
            fetcher.fetch();
        }
    }
