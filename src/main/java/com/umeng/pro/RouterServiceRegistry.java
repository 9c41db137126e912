/*
 * Registers AppServiceImpl with the router's ServiceLoader under the key "app", as the
 * implementation of both MetricReporter and AppService.
 */
package com.umeng.pro;

import com.lorlanex.android.service.AppService;
import com.lorlanex.android.service.MetricReporter;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * 服务注册
 */
public class RouterServiceRegistry {

    public static void registerServices() {
        ServiceLoader.put(MetricReporter.class, "app", AppServiceImpl.class, true);
        ServiceLoader.put(AppService.class, "app", AppServiceImpl.class, true);
    }
}
