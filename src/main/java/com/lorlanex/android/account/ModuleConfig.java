/*
 * Holds the account module's settings: the domain and login URL, app keys and secrets, third-party
 * app ids, and flags that switch login methods and screen options. Instances come from Builder,
 * which copies its values into a new config. As a side effect, building also loads the saved user
 * from AccountStorage into UserManager. Several getters are aliases that read the same field. The
 * protocol page URLs are built from the domain by pageUrl.
 */
package com.lorlanex.android.account;

import android.content.Context;

import com.lorlanex.android.account.entity.User;
import com.umeng.pro.AccountStorage;
import com.umeng.pro.UserManager;

/**
 * Module config. Must be set for module {@link AccountService} working properly.
 */

public class ModuleConfig {

    /**
     * May be null; pageUrl then treats it as an empty string.
     */
    private String domain;

    private String appKey = "YOUR_APP_KEY";

    /**
     * A separate field from weixinAppId: getWechatAppId returns this one, while getWeChatAppId and
     * getWeixinAppId both return weixinAppId.
     */
    private String wechatAppId;

    private String clientType;

    private String weixinAppId;

    private String appSecret = "YOUR_APP_SECRET";

    private String qqAppId;

    private String channel;

    private String qqAppKey;

    /**
     * The default of 2 holds only for a config made with new ModuleConfig(). build always copies
     * Builder.environment, whose default is 0, so a built config reads 0 unless setEnvironment was
     * called.
     */
    private int environment = 2;

    private String sinaAppId;

    private String loginUrl;

    private String authSdkInfo = "YOUR_AUTH_SDK_INFO";

    private String userAgent;

    private boolean supportOneKey;

    private boolean debugMode;

    private boolean supportWechat = true;

    private boolean supportQq = true;

    private boolean supportSina = true;

    /**
     * skipLoginEntry, passwordLoginEnabled, closeButtonHidden and applyPlaceEnabled have no
     * Builder setter and build does not copy them. Every built config therefore has false, true,
     * false and true for these four.
     */
    private boolean skipLoginEntry;

    private boolean passwordLoginEnabled = true;

    private boolean closeButtonHidden;

    private boolean applyPlaceEnabled = true;

    private int platformType;

    private String srvName;

    /**
     * The user agreement page on the configured domain.
     */
    public String getUserAgreementUrl() {
        return pageUrl("/protocol/user.html");
    }

    /**
     * The privacy policy page on the configured domain.
     */
    public String getPrivacyPolicyUrl() {
        return pageUrl("/protocol/privacy.html");
    }

    /**
     * Joins domain and path with exactly one slash: "host/" plus "/protocol/user.html" gives
     * "host/protocol/user.html". Only one trailing slash is removed, so "host//" still gives a
     * double slash. A null domain yields just the path.
     */
    private String pageUrl(String path) {
        String base = domain == null ? "" : domain;
        return base.endsWith("/") ? base.substring(0, base.length() - 1) + path : base + path;
    }

    /**
     * True when a failed or declined one-key login must not fall back to the account entry.
     */
    public boolean shouldSkipLoginEntry() {
        return skipLoginEntry;
    }

    /**
     * Alias of shouldSkipLoginEntry; both read skipLoginEntry.
     */
    public boolean isAccountEntryDisabled() {
        return skipLoginEntry;
    }

    /**
     * isOneKeyLogin, isOneKeyLoginEnabled and isSupportOneKey all return supportOneKey.
     */
    public boolean isOneKeyLogin() {
        return supportOneKey;
    }

    public boolean isOneKeyLoginEnabled() {
        return supportOneKey;
    }

    public boolean isPasswordLoginEnabled() {
        // Has no Builder setter, so this returns true for every built config.
        return passwordLoginEnabled;
    }

    /**
     * The third-party login row offers WeChat only.
     */
    public boolean isThirdLoginEnabled() {
        return supportWechat;
    }

    public boolean isCloseButtonHidden() {
        return closeButtonHidden;
    }

    public boolean isApplyPlaceEnabled() {
        return applyPlaceEnabled;
    }

    /**
     * Reads weixinAppId, the same as getWeixinAppId, not the wechatAppId field behind
     * getWechatAppId.
     */
    public String getWeChatAppId() {
        return weixinAppId;
    }

    /**
     * Returns the same field as getAppSecret.
     */
    public String getWeChatAppSecret() {
        return appSecret;
    }

    /**
     * 100 lets a failed password login fall back to the user-info lookup.
     */
    public int getPlatformType() {
        return platformType;
    }

    /**
     * The service name sent with the WeChat openId when a WeChat account is bound.
     */
    public String getSrvName() {
        return srvName;
    }

    public String getSinaAppId() {
        return sinaAppId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * AccountNavigator and AccountService.isPhoneLoginEnabled read this flag to choose phone login
     * over password login.
     */
    public boolean isSupportSina() {
        return supportSina;
    }

    public boolean isSupportOneKey() {
        return supportOneKey;
    }

    public boolean isSupportWechat() {
        return supportWechat;
    }

    public boolean isSupportQq() {
        return supportQq;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getClientType() {
        return clientType;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWeixinAppId() {
        return weixinAppId;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDomain() {
        return domain;
    }

    public String getChannel() {
        return channel;
    }

    public String getAuthSdkInfo() {
        return authSdkInfo;
    }

    /**
     * Collects values for one ModuleConfig, and each setter returns the builder for chaining.
     * Values left unset keep the defaults written here, and build copies them over the outer
     * class's own initializers.
     */
    public static final class Builder {
        private Context context;
        private String domain;
        private String appKey = "YOUR_APP_KEY";
        private String wechatAppId;
        private String clientType;
        private String loginUrl;
        private String weixinAppId;
        private String appSecret = "YOUR_APP_SECRET";
        private String qqAppId;
        private String channel;
        private String userAgent;
        private String qqAppKey;
        private boolean debugMode;
        private String authSdkInfo = "YOUR_AUTH_SDK_INFO";
        private int environment;
        private String sinaAppId;
        private boolean supportOneKey;
        private boolean supportWechat = true;
        private boolean supportSina = true;
        private boolean supportQq = true;
        private int platformType;
        private String srvName;

        /**
         * The context is kept only for build, which uses it to load the stored user.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAuthSdkInfo(String authSdkInfo) {
            this.authSdkInfo = authSdkInfo;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setClientType(String clientType) {
            this.clientType = clientType;
            return this;
        }

        public Builder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder setWeixinAppId(String weixinAppId) {
            this.weixinAppId = weixinAppId;
            return this;
        }

        public Builder setQqAppKey(String qqAppKey) {
            this.qqAppKey = qqAppKey;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

        public Builder setSinaAppId(String sinaAppId) {
            this.sinaAppId = sinaAppId;
            return this;
        }

        public Builder setEnvironment(int environment) {
            this.environment = environment;
            return this;
        }

        /**
         * Defaults to true, so phone login is chosen unless this is set to false.
         */
        public Builder setSupportSina(boolean supportSina) {
            this.supportSina = supportSina;
            return this;
        }


        public Builder setSupportWechat(boolean supportWechat) {
            this.supportWechat = supportWechat;
            return this;
        }


        public Builder setSupportQq(boolean supportQq) {
            this.supportQq = supportQq;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setPlatformType(int platformType) {
            this.platformType = platformType;
            return this;
        }

        public Builder setSrvName(String srvName) {
            this.srvName = srvName;
            return this;
        }

        /**
         * The returned config is not placed in ModuleConfigHolder; getConfig returns it only after
         * setConfig is called with it.
         */
        public ModuleConfig build() {
            ModuleConfig config = new ModuleConfig();
            config.domain = domain;
            config.appKey = appKey;
            config.wechatAppId = wechatAppId;
            config.clientType = clientType;
            config.weixinAppId = weixinAppId;
            config.appSecret = appSecret;
            config.qqAppId = qqAppId;
            config.channel = channel;
            config.qqAppKey = qqAppKey;
            config.environment = environment;
            config.sinaAppId = sinaAppId;
            config.loginUrl = loginUrl;
            config.authSdkInfo = authSdkInfo;
            config.debugMode = debugMode;
            config.userAgent = userAgent;
            config.supportOneKey = supportOneKey;
            config.supportWechat = supportWechat;
            config.supportSina = supportSina;
            config.supportQq = supportQq;
            config.platformType = platformType;
            config.srvName = srvName;

            // Side effect: every call reads a User through AccountStorage.getUser(context) and passes it to
            // pf0.b().a. Building twice repeats this step.
            User user = AccountStorage.getUser(context);
            // AccountService's getters and login() read the user from UserManager, so this call is
            // what makes the saved account visible to them.
            UserManager.getInstance().setUser(user);//初始化User

            return config;
        }

    }

}
