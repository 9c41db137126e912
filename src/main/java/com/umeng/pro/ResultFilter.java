/*
 * Decides whether a Request2 result, or a method parameter type, is accepted by this filter.
 */
package com.umeng.pro;

public interface ResultFilter {

    boolean matches(Request2 result);

    boolean matchesClass(Class<?> methodParamType);
}
