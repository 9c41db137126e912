package com.umeng.pro;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper methods for java primitives.
 */
public final class PrimitiveUtils {
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;

    static {
        // A capacity of 16 holds the nine pairs without a rehash at the default load factor: 9 <
        // 16 * 0.75 = 12.
        Map<Class<?>, Class<?>> primitiveToWrapper = new HashMap<>(16);
        Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap<>(16);
        putPair(primitiveToWrapper, wrapperToPrimitive, boolean.class, Boolean.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, byte.class, Byte.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, char.class, Character.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, double.class, Double.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, float.class, Float.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, int.class, Integer.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, long.class, Long.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, short.class, Short.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, void.class, Void.class);
        PRIMITIVE_TO_WRAPPER = Collections.unmodifiableMap(primitiveToWrapper);
        WRAPPER_TO_PRIMITIVE = Collections.unmodifiableMap(wrapperToPrimitive);
    }

    /**
     * Fills both directions in one call, so each primitive/wrapper pair is registered the same way
     * in both maps.
     */
    private static void putPair(Map<Class<?>, Class<?>> forward, Map<Class<?>, Class<?>> backward, Class<?> key, Class<?> value) {
        forward.put(key, value);
        backward.put(value, key);
    }

    /**
     * Returns true if {@code type} is one of the nine primitive wrapper types,
     * including {@code Void}.
     *
     * @see Class#isPrimitive
     */
    public static boolean isPrimitiveWrapper(Type type) {
        // Only the nine wrapper classes are keys. So Integer.class gives true, and int.class
        // gives false.
        return WRAPPER_TO_PRIMITIVE.containsKey(type);
    }

    /**
     * Returns the corresponding wrapper type of {@code type} if it is a primitive
     * type; otherwise returns {@code type} itself. Idempotent.
     * <pre>
     *     wrap(int.class) == Integer.class
     *     wrap(Integer.class) == Integer.class
     *     wrap(String.class) == String.class
     * </pre>
     */
    public static <T> Class<T> wrap(Class<T> type) {
        Map<Class<?>, Class<?>> map = PRIMITIVE_TO_WRAPPER;
        Preconditions.checkNotNull(type);
        // The raw cast is needed because the map values are Class<?>. Each key maps to its own
        // wrapper, e.g. int.class -> Integer.class.
        Class<T> wrapped = (Class) map.get(type);
        // Non-primitive types, wrappers included, are returned unchanged.
        return wrapped != null ? wrapped : type;
    }
}
