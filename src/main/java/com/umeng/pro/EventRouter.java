/*
 * Sends one event to every handler the lookup returns for the given handler type, in list order,
 * so several handlers can react to the same event.
 */
package com.umeng.pro;

import java.util.List;

/**
 * 支持同一事件被多个不同的Handler处理
 */
public class EventRouter implements RouteNavigator {
    public static final RouteNavigator INSTANCE = new EventRouter();

    @Override
    public <T extends com.sankuai.waimai.router.core.f> void route(T event, Class<? extends RouteHandler<T>> route) {
        List<? extends RouteHandler<T>> handlers = com.sankuai.waimai.router.a.a(route);
        for (RouteHandler<T> handler : handlers) {
            handler.handle(event);
        }
    }
}
