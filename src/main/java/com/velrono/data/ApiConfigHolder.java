/*
 * Keeps one process-wide API configuration in a static field. A caller builds an ApiConfig with
 * ApiConfigBuilder and stores it with setConfig; other code then reads the base URL, file base
 * URL, version code and platform id through getConfig. setHttps rewrites both stored URLs in place
 * on that shared object, so every later reader sees the new scheme. Nothing sets the field by
 * default, so getConfig returns null until setConfig has run.
 */
package com.velrono.data;

public class ApiConfigHolder {
    /**
     * Null until setConfig is called. Every caller of getConfig gets this same instance, so
     * changes made through it are seen everywhere.
     */
    private static ApiConfig config;

    public static ApiConfig getConfig() {
        return config;
    }

    public static void setConfig(ApiConfig config) {
        ApiConfigHolder.config = config;
    }

    /**
     * Switches the configured URLs to plain http when {@code http} is true, otherwise to https.
     */
    public static void setHttps(boolean http) {
        // With no config stored this does nothing. Otherwise both URLs must be non-null, because
        // replace is called on each of them.
        if (config != null) {
            if (http) {
                // String.replace changes every occurrence of "https:", not just the leading
                // scheme. A URL already on http is left unchanged.
                config.baseUrl = config.baseUrl.replace("https:", "http:");
                config.fileBaseUrl = config.fileBaseUrl.replace("https:", "http:");
            } else {
                // This step can be repeated safely: a URL already on https keeps its scheme,
                // because "https:" does not contain the text "http:".
                config.baseUrl = config.baseUrl.replace("http:", "https:");
                config.fileBaseUrl = config.fileBaseUrl.replace("http:", "https:");
            }
        }
    }

    /**
     * Mutable value object. Strings start null and ints start 0 until they are set through the
     * setters or the builder.
     */
    public static class ApiConfig {
        private String baseUrl;
        private String fileBaseUrl;
        private int versionCode;
        private int platformId;


        public int getVersionCode() {
            return versionCode;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public String getFileBaseUrl() {
            return fileBaseUrl;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setFileBaseUrl(String fileBaseUrl) {
            this.fileBaseUrl = fileBaseUrl;
        }

        public void setVerbose(boolean isDebug) {}

        public void setCustomHost(String host) {}

        /**
         * Collects values through chained with* calls. Anything not set reaches the built object
         * as null or 0.
         */
        public static class ApiConfigBuilder {
            private String baseUrl;
            private String customHost;
            private int versionCode;
            private String fileBaseUrl;
            private int platformId;
            private boolean verbose;

            public ApiConfigBuilder withCustomHost(String customHost) {
                this.customHost = customHost;
                return this;
            }

            public ApiConfigBuilder withFileBaseUrl(String fileBaseUrl) {
                this.fileBaseUrl = fileBaseUrl;
                return this;
            }

            public ApiConfigBuilder withBaseUrl(String baseUrl) {
                this.baseUrl = baseUrl;
                return this;
            }

            public ApiConfigBuilder withVersionCode(int versionCode) {
                this.versionCode = versionCode;
                return this;
            }

            public ApiConfigBuilder withPlatformId(int platformId) {
                this.platformId = platformId;
                return this;
            }

            /**
             * Each call makes a fresh ApiConfig, so one builder can produce several independent
             * configs. The result does not reach the holder until it is passed to setConfig.
             */
            public com.velrono.data.ApiConfigHolder.ApiConfig build() {
                com.velrono.data.ApiConfigHolder.ApiConfig config = new com.velrono.data.ApiConfigHolder.ApiConfig();
                config.setBaseUrl(this.baseUrl);
                config.setFileBaseUrl(this.fileBaseUrl);
                config.setCustomHost(customHost);
                config.setVerbose(verbose);
                config.setVersionCode(versionCode);
                config.setPlatformId(platformId);
                return config;
            }
        }
    }
}
