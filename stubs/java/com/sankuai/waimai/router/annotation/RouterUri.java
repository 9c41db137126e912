// Stand-in for WMRouter (not served here): the paths an Activity answers to and the interceptors run before it opens.
package com.sankuai.waimai.router.annotation;

import com.sankuai.waimai.router.core.UriInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterUri {

    String[] path();

    Class<? extends UriInterceptor>[] interceptors() default {};
}
