/*
 * Dispatches a routed object to a handler class declared for that same type.
 */
package com.umeng.pro;

import com.sankuai.waimai.router.core.f;

public interface RouteNavigator {

    <T extends f> void route(T fserve, Class<? extends RouteHandler<T>> classHandler);
}
