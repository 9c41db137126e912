/*
 * Writes both order settings into OrderConfig in one call, and later calls overwrite earlier
 * values.
 */
package com.zaltenex.newclass.order;

import androidx.annotation.NonNull;

public class OrderConfigSetter {

    /**
     * 设置订单模块配置项
     */
    public static void setOrderConfig(@NonNull String userToken, @NonNull String appKey) {
        OrderConfig.userToken = userToken;
        OrderConfig.appKey = appKey;
    }
}
