/*
 * Makes one static router-library call, passing generated class references and a generated
 * initializer's class name.
 */
package com.umeng.pro;

/**
 * 路由初始化
 *
 */
public class RouterInitializer {

    /**
     * 注册URI 注解
     */
    public static void registerUriAnnotations(){
        com.sankuai.waimai.router.service.d.a(com.sankuai.waimai.router.common.c.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_f20b1c8628cdbbe8e4347d3e131d6e16", com.sankuai.waimai.router.generated.c.class, false);
    }
}
