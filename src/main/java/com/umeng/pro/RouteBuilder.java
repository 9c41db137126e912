/*
 * Turns a routing target into a UriHandler and attaches interceptors to it. An existing UriHandler
 * is used as is, a String becomes an ActivityHandler and a concrete Activity subclass becomes an
 * ActivityHandler2.
 */
package com.umeng.pro;

import android.app.Activity;

import com.sankuai.waimai.router.common.NotExportedInterceptor;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriInterceptor;

import java.lang.reflect.Modifier;

public class RouteBuilder {

    /**
     * Unless disableDefaultRequestCode is true, NotExportedInterceptor is added before the
     * caller's interceptors. For an unsupported target the result is null and no interceptor is
     * added.
     */
    public static UriHandler buildRoute(Object to, boolean disableDefaultRequestCode, UriInterceptor... interceptors) {
        UriHandler handler = toRoute(to);
        if (handler != null) {
            if (!disableDefaultRequestCode) {
                handler.addInterceptor(NotExportedInterceptor.INSTANCE);
            }
            handler.addInterceptors(interceptors);
        }
        return handler;
    }

    private static UriHandler toRoute(Object to) {
        UriHandler result = null;
        if (to instanceof UriHandler) {
            result = (UriHandler) to;
        } else if (to instanceof String) {
            result = new ActivityHandler((String) to);
        } else if (to instanceof Class) {
            Class activity = (Class) to;
            if (isActivityClass(activity)) {
                result = new ActivityHandler2(activity);
            }
        }
        return result;
    }

    /**
     * A null, non-Activity or abstract class yields false, so toRoute returns null for it.
     */
    private static boolean isActivityClass(Class toActivity) {
        return toActivity != null && Activity.class.isAssignableFrom(toActivity) && !Modifier.isAbstract(toActivity.getModifiers());
    }
}
