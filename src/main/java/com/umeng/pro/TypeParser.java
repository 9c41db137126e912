package com.umeng.pro;

import java.lang.reflect.Type;

/**
 * Converts a {@link Type} to a value.
 */
public interface TypeParser<T> {
    /**
     * Converts a {@link Type}.
     */
    T parse(Type type);
}
