/*
 * Static entry point holding three router collaborators fixed at class load. register hands a
 * request and handler class to the navigator's route. route passes its request and fallback intent
 * to the dispatcher and returns its int unchanged.
 */
package com.umeng.pro;

import android.content.Intent;

import androidx.annotation.NonNull;

public class RouterFacade {

    private static @NonNull RouteNavigator navigator = EventRouter.INSTANCE;
    private static @NonNull RouteDispatcher dispatcher = DefaultRouteDispatcher.INSTANCE;
    private static @NonNull com.sankuai.waimai.router.service.b routeService = com.sankuai.waimai.router.service.a.a;

    @NonNull
    public static com.sankuai.waimai.router.service.b getRouteService() {
        return routeService;
    }

    public static <T extends com.sankuai.waimai.router.core.f> void register(T request, Class<? extends RouteHandler<T>> handler) {
        navigator.route(request, handler);
    }

    public static int route(@NonNull com.sankuai.waimai.router.core.h request, @NonNull Intent fallbackIntent) {
        return dispatcher.route(request, fallbackIntent);
    }
}
