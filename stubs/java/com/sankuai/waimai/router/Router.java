// Stand-in for WMRouter (not served here): a path -> Activity registry that runs each route's interceptors, then starts it with the link's query parameters as extras.
package com.sankuai.waimai.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a static map from path to route, filled by registerActivity from each Activity's RouterUri
 * annotation, where a later registration of the same path replaces the earlier one. startUri looks
 * the route up by the URI's path alone and runs its interceptors in order: onNext moves to the
 * next one, and onComplete ends the request without starting anything. After the last interceptor
 * it starts the Activity with the link's query parameters as typed extras, and drops any parameter
 * whose number fails to parse. Non-success codes are logged, and a toast appears only when there
 * is a message and the code is not 404.
 */
public class Router {
    private static final String TAG = "Router";
    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";
    public static final String FIELD_INTENT_FLAGS = "com.sankuai.waimai.router.activity.flags";
    public static final String FIELD_REQUEST_CODE = "com.sankuai.waimai.router.activity.request_code";
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_NOT_FOUND = 404;

    private static final Map<String, Route> ROUTES = new HashMap<>();

    /**
     * The extras that the routed screens read as numbers or flags (getIntExtra, getLongExtra,
     * getBooleanExtra); every other query parameter of a link is handed on as a string.
     */
    private static final List<String> INT_EXTRAS = Arrays.asList("discoverTabIndex", "switchTabIndex",
            "extra_buy_type", "extra_category_id", "extra_goods_id", "extra_goods_type", "extra_group_id",
            "extra_handout_id", "extra_pay_success_define", "extra_product_id", "extra_product_type",
            "extra_request_type", "extra_second_category_id", "extra_tab", "extra_tab_index", "extra_teacher_id",
            "goodsId", "intent_tab_index", "extra_jump_type", "select_position");
    private static final List<String> LONG_EXTRAS = Arrays.asList("articleId", "authorId", "content_id",
            "extra_order_id", "intent_topic_id", "intent_uid", "orderId", "productId", "questionId",
            "second_categoryId", "videoStartPlayPosition");
    private static final List<String> BOOLEAN_EXTRAS = Arrays.asList("askQuestion", "extra_cs",
            "extra_hide_share", "extra_switch_course_tab", "extra_xinren_gift", "intent_dynamic_record",
            "refreshReplyStatus", "scrollToCommentArea", "handle_web_view_back");

    private static class Route {
        final Class<? extends Activity> activity;
        final List<UriInterceptor> interceptors = new ArrayList<>();

        Route(Class<? extends Activity> activity) {
            this.activity = activity;
        }
    }

    /**
     * Registers an Activity under every path of its {@link RouterUri}, with one instance of each
     * interceptor it names, in the order named.
     */
    public static synchronized void registerActivity(Class<? extends Activity> activity) {
        RouterUri uri = activity.getAnnotation(RouterUri.class);
        if (uri == null) {
            throw new IllegalArgumentException(activity + " has no @RouterUri");
        }
        Route route = new Route(activity);
        for (Class<? extends UriInterceptor> type : uri.interceptors()) {
            try {
                route.interceptors.add(type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create interceptor " + type, e);
            }
        }
        for (String path : uri.path()) {
            ROUTES.put(path, route);
        }
    }

    public static void startUri(Context context, String path) {
        startUri(new UriRequest(context, path));
    }

    public static void startUri(UriRequest request) {
        Route route;
        synchronized (Router.class) {
            route = ROUTES.get(request.getUri().getPath());
        }
        if (route == null) {
            request.setErrorMessage("no route for " + request.getUri());
            complete(request, CODE_NOT_FOUND);
            return;
        }
        proceed(request, route, 0);
    }

    public static <I> I getService(Class<I> type, String key) {
        return ServiceLoader.get(type, key);
    }

    private static void proceed(final UriRequest request, final Route route, final int index) {
        if (index < route.interceptors.size()) {
            route.interceptors.get(index).intercept(request, new UriCallback() {
                @Override
                public void onNext() {
                    proceed(request, route, index + 1);
                }

                @Override
                public void onComplete(int resultCode) {
                    complete(request, resultCode);
                }
            });
            return;
        }
        Context context = request.getContext();
        Intent intent = new Intent(context, route.activity);
        putQueryExtras(intent, request.getUri());
        Bundle extras = request.getField(Bundle.class, FIELD_INTENT_EXTRA, null);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Integer flags = request.getField(Integer.class, FIELD_INTENT_FLAGS, null);
        if (flags != null) {
            intent.setFlags(flags);
        }
        Integer requestCode = request.getField(Integer.class, FIELD_REQUEST_CODE, null);
        try {
            if (context instanceof Activity && requestCode != null) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            request.setErrorMessage(e.getMessage());
            complete(request, CODE_NOT_FOUND);
            return;
        }
        complete(request, CODE_SUCCESS);
    }

    /** A link's query parameters ("/path?articleId=8001") as the screen's extras, typed as it reads them. */
    private static void putQueryExtras(Intent intent, Uri uri) {
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            try {
                if (INT_EXTRAS.contains(name)) {
                    intent.putExtra(name, Integer.parseInt(value));
                } else if (LONG_EXTRAS.contains(name)) {
                    intent.putExtra(name, Long.parseLong(value));
                } else if (BOOLEAN_EXTRAS.contains(name)) {
                    intent.putExtra(name, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(name, value);
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, uri + ": " + name + " is not a number");
            }
        }
    }

    private static void complete(UriRequest request, int resultCode) {
        if (resultCode == CODE_SUCCESS) {
            return;
        }
        String message = request.getErrorMessage();
        Log.w(TAG, request.getUri() + " ended with " + resultCode + (message == null ? "" : ": " + message));
        if (!TextUtils.isEmpty(message) && resultCode != CODE_NOT_FOUND) {
            Toast.makeText(request.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
