/*
 * Registers one generated UriAnnotationInit class with the router's ServiceLoader as an
 * IUriAnnotationInit implementation, under that class's fully qualified name.
 */
package com.umeng.pro;

public class RouterInitializer3 {

    public static void registerUriAnnotations() {
        com.sankuai.waimai.router.service.ServiceLoader.put(
                com.sankuai.waimai.router.common.IUriAnnotationInit.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_f47b441b7830a6fd0dd0c93add32f99d",
                com.sankuai.waimai.router.generated.UriAnnotationInit_f47b441b7830a6fd0dd0c93add32f99d.class, false);
    }
}
