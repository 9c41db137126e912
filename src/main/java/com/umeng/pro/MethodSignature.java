/*
 * Identifies a method by the declaring class name, the method name and the type's name. The
 * signature string used by equals is built lazily and cached. The params field takes no part in
 * equality.
 */
package com.umeng.pro;

import java.lang.reflect.Method;

final class MethodSignature {
    final Method method;
    final Class<?> type;
    final MethodParams params;
    String signature;

    MethodSignature(Method method, MethodParams params, Class<?> type) {
        this.method = method;
        this.params = params;
        this.type = type;
    }

    /**
     * Synchronized so that concurrent callers build the cached string only once.
     */
    private synchronized void ensureSignature() {
        if (null == this.signature) {
            this.signature = new StringBuilder(64).append(this.method.getDeclaringClass().getName()).append('#').
                    append(this.method.getName()).append('(').append(this.type.getName()).toString();
        }

    }

    public boolean equals(Object obj) {
        if (obj instanceof MethodSignature) {
            this.ensureSignature();
            MethodSignature o = (MethodSignature) obj;
            o.ensureSignature();
            return this.signature.equals(o.signature);
        } else {
            return false;
        }
    }

    /**
     * Consistent with equals: Method.hashCode derives from the declaring class and method name,
     * and both are part of the compared signature.
     */
    public int hashCode() {
        return this.method.hashCode();
    }
}
