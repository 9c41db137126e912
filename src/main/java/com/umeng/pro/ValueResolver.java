/*
 * Returns an object for a ServiceType; the result is an untyped Object that the caller must cast.
 */
package com.umeng.pro;

public interface ValueResolver {
    Object resolve(ServiceType type);
}
