// Stand-in for WMRouter (not served here): keeps service implementations by interface and key.
package com.sankuai.waimai.router.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceLoader {
    private static final Map<String, Class<?>> IMPLEMENTATIONS = new HashMap<>();
    private static final Map<String, Boolean> SINGLETON = new HashMap<>();
    private static final Map<String, Object> INSTANCES = new HashMap<>();

    private static String id(Class<?> interfaceClass, String key) {
        return interfaceClass.getName() + "#" + (key == null ? "" : key);
    }

    public static synchronized <T> void put(Class<T> interfaceClass, String key, Class<? extends T> implementClass, boolean singleton) {
        String id = id(interfaceClass, key);
        IMPLEMENTATIONS.put(id, implementClass);
        SINGLETON.put(id, singleton);
        INSTANCES.remove(id);
    }

    /**
     * The implementation registered for the interface and key, made with its no-argument
     * constructor; null when none is registered or it cannot be made.
     */
    public static synchronized <T> T get(Class<T> interfaceClass, String key) {
        String id = id(interfaceClass, key);
        Object instance = INSTANCES.get(id);
        if (instance == null) {
            Class<?> implementClass = IMPLEMENTATIONS.get(id);
            if (implementClass == null) {
                return null;
            }
            try {
                instance = implementClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                android.util.Log.e("ServiceLoader", "cannot create " + implementClass, e);
                return null;
            }
            if (Boolean.TRUE.equals(SINGLETON.get(id))) {
                INSTANCES.put(id, instance);
            }
        }
        return interfaceClass.cast(instance);
    }
}
