/*
 * Process-wide cache that keeps one object per Class, shared by all threads. getInstance uses
 * RouterFacade's route service when none is given. getOrCreate returns the cached object or, on
 * first use, stores whatever the route service yields for that class.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton Entities Cache Pool
 */
public class SingletonPool {
    /**
     * ConcurrentHashMap allows the first lookup without a lock, and the map itself also serves as
     * the lock for creation.
     */
    private static final Map<Class, Object> instances = new ConcurrentHashMap<Class, Object>();

    public static <I, T extends I> T getInstance(Class<I> cls, com.sankuai.waimai.router.service.b routeService) throws Exception {
        // A null class returns null without touching the cache.
        if (cls == null) {
            return null;
        }
        if (routeService == null) {
            routeService = RouterFacade.getRouteService();
        }
        @SuppressWarnings("unchecked")
        T ret = (T) getOrCreate(cls, routeService);
        com.sankuai.waimai.router.core.c.c("[SingletonPool]   get instance of class = %s, result = %s", cls, ret);
        return ret;
    }

    @NonNull
    private static Object getOrCreate(@NonNull Class cls, @NonNull com.sankuai.waimai.router.service.b routeService) throws Exception {
        Object ret = instances.get(cls);
        if (ret == null) {
            synchronized (instances) {
                // Double-checked: this second lookup inside the lock stops two threads that both
                // missed from creating two instances.
                ret = instances.get(cls);
                if (ret == null) {
                    com.sankuai.waimai.router.core.c.c("[SingletonPool] >>> create instance: %s", cls);
                    ret = routeService.a(cls);
                    // A null result is not cached, and ConcurrentHashMap rejects null values
                    // anyway, so the next call tries again.
                    if (ret != null) {
                        instances.put(cls, ret);
                    }
                }
            }
        }
        return ret;
    }

}
