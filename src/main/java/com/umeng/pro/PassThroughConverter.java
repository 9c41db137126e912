/*
 * Converter that returns every object unchanged, with or without a target type, and leaves the
 * supported-type check to ClassUtils.isSupportedType.
 */
package com.umeng.pro;

import java.lang.reflect.Type;

public final class PassThroughConverter implements Converter, JsonDeserializer {
  @Override public final Object wrap(Object target) {
    return target;
  }
  
  @Override public final Object wrapWithType(Object target, Type target_type) {
    return target;
  }
  
  @Override public final boolean supportsType(Class<?> type) {
    return ClassUtils.isSupportedType(type);
  }
}
