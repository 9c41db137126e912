// Stand-in for WMRouter (not served here): marks a service implementation with the interfaces and keys it is found by.
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterService {

    Class<?>[] interfaces();

    String[] key() default {};

    boolean singleton() default false;
}
