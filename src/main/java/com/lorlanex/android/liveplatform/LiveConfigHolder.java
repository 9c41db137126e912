/*
 * Keeps one process-wide LiveConfig in a static field: code stores it with setConfig and readers
 * fetch it with getConfig. LiveConfig holds the live page settings, share parameters and video
 * size. Its nested Builder collects the same values and copies them into a new LiveConfig in
 * build.
 */
package com.lorlanex.android.liveplatform;

public class LiveConfigHolder {

    /**
     * Null until setConfig runs, so getConfig returns null before then; each later call replaces
     * the config for all readers.
     */
    private static LiveConfig config;

    /**
     * Returns the shared instance itself, so changes made through its setters are seen by every
     * caller.
     */
    public static LiveConfig getConfig() {
        return config;
    }

    public static void setConfig(LiveConfig config) {
        LiveConfigHolder.config = config;
    }

    /**
     * Mutable settings object; every field has a getter and a setter, and setReserved is the only
     * setter with no field behind it.
     */
    public static class LiveConfig {
        private String userId;
        private String liveUrl;
        private String pageTitle;
        private boolean showShare;
        private boolean autoPlay;
        private boolean showCloseButton;

        // 分享参数
        private String shareUrl;
        private String shareDesc;
        private int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        public int getShareType() {
            return shareType;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        // 视频宽高
        private int videoWidth;
        /**
         * Java allows these fields to be declared after the getters and setters above that use
         * them.
         */
        private int videoHeight;

        /**
         * autoPlay and showCloseButton start true; the other booleans start false, the ints start
         * at 0 and the strings at null.
         */
        public LiveConfig() {
            this.autoPlay = true;
            this.showCloseButton = true;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public boolean isShowShare() {
            return showShare;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public boolean isShowCloseButton() {
            return showCloseButton;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getUserId() {
            return userId;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
        }

        public void setShowShare(boolean showShare) {
            this.showShare = showShare;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setReserved(boolean reserved) {
            // The value is not stored.
        }

        /**
         * Collects the same settings through chained with-methods, each returning this, and starts
         * from the same defaults as LiveConfig, so values left unset match.
         */
        public static class Builder {
            private String userId;
            private String liveUrl;
            private String pageTitle;
            private String shareUrl;
            private String shareDesc;
            private boolean showShare;
            private boolean autoPlay;
            private boolean showCloseButton;
            /**
             * reserved starts true and is handed to setReserved in build.
             */
            private boolean reserved = true;
            private int videoWidth;
            private int videoHeight;

            private int shareType;

            public Builder() {
                this.autoPlay = true;
                this.showCloseButton = true;
            }

            public Builder withShowShare(boolean showShare) {
                this.showShare = showShare;
                return this;
            }

            public Builder withShareDesc(String shareDesc) {
                this.shareDesc = shareDesc;
                return this;
            }

            public Builder withUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public Builder withPageTitle(String pageTitle) {
                this.pageTitle = pageTitle;
                return this;
            }

            public Builder withLiveUrl(String liveUrl) {
                this.liveUrl = liveUrl;
                return this;
            }

            public Builder withShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
                return this;
            }

            public Builder withVideoWidth(int width) {
                this.videoWidth = width;
                return this;
            }

            public Builder withVideoHeight(int height) {
                this.videoHeight = height;
                return this;
            }

            public Builder withShowCloseButton(boolean showCloseButton) {
                this.showCloseButton = showCloseButton;
                return this;
            }

            public Builder withShareType(int shareType) {
                this.shareType = shareType;
                return this;
            }

            public Builder withAutoPlay(boolean autoPlay) {
                this.autoPlay = autoPlay;
                return this;
            }

            public Builder withReserved(boolean reserved) {
                this.reserved = reserved;
                return this;
            }


            /**
             * Each call makes a new LiveConfig from the builder's current values, so one builder
             * can produce several separate configs; build does not put the result into
             * LiveConfigHolder.
             */
            public LiveConfig build() {
                LiveConfig config = new LiveConfig();
                config.setUserId(userId);
                config.setLiveUrl(liveUrl);
                config.setPageTitle(pageTitle);
                config.setShareUrl(shareUrl);
                config.setShareDesc(shareDesc);
                config.setShareType(shareType);
                config.setShowShare(showShare);
                config.setVideoWidth(videoWidth);
                config.setVideoHeight(videoHeight);
                config.setAutoPlay(autoPlay);
                config.setReserved(reserved);
                // None of these setters depends on another, so the order of the calls does not
                // matter.
                config.setShowCloseButton(showCloseButton);

                return config;
            }
        }
    }
}
