/*
 * Looks up the services the app registers with the router, by interface and name. AppService and
 * MetricReporter share the name "app", and AccountService uses "account".
 */
package com.lorlanex.android.service;

import com.umeng.pro.AccountService;

/**
 * SDK 与 app 层通信
 *
 */

public class ServiceLocator {

    public static AccountService getAccountService() {
        return com.sankuai.waimai.router.Router.getService(AccountService.class, "account");
    }

    public static MetricReporter getMetricReporter() {
        return com.sankuai.waimai.router.Router.getService(MetricReporter.class, "app");
    }

    public static AppService getAppService() {
        return com.sankuai.waimai.router.Router.getService(AppService.class, "app");
    }
}
