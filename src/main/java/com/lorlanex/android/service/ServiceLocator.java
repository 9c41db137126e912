package com.lorlanex.android.service;

import com.umeng.pro.xh0;

/**
 * SDK 与 app 层通信
 *
 */

public class ServiceLocator {

    public static xh0 getAccountService() {
        return com.sankuai.waimai.router.Router.getService(xh0.class, "account");
    }

    public static MetricReporter getMetricReporter() {
        // Uses the key "app", the same as getAppService; only the requested interface differs.
        return com.sankuai.waimai.router.Router.getService(MetricReporter.class, "app");
    }

    public static AppService getAppService() {
        return com.sankuai.waimai.router.Router.getService(AppService.class, "app");
    }
}
