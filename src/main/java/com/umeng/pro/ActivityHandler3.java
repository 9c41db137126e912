/*
 * Base router handler that turns a routing request into an explicit Activity Intent and routes it.
 * Subclasses supply createIntent; b checks the result, sets the Intent data from the request,
 * applies the request through IntentUtils, records the package-limit flag on the request, routes
 * through RouterFacade, and then calls onRouted before the callback receives the status.
 */
package com.umeng.pro;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Activity跳转服务的处理逻辑封装 <br>
 * 务必实现{@link #createIntent}，并在其中创建所需要的显式Intent<br>
 */
public abstract class ActivityHandler3 extends com.sankuai.waimai.router.core.f {

    /**
     * 是否限制只使用显式Intent，默认为true。
     */
    protected boolean isPackageLimited() {
        // This value is stored on each request under the limit_package key just before routing, so
        // an override takes effect per request.
        return true;
    }

    protected void onRouted(@NonNull com.sankuai.waimai.router.core.h request, int statusCode) {
    }

    protected abstract @NonNull
    Intent createIntent(@NonNull com.sankuai.waimai.router.core.h request);

    @Override
    protected void b(@NonNull final com.sankuai.waimai.router.core.h request, @NonNull final com.sankuai.waimai.router.core.e callback) {
        Intent intent = createIntent(request);
        // A null Intent or one without a component is rejected with 500, and nothing is routed.
        if (intent == null || intent.getComponent() == null) {
            com.sankuai.waimai.router.core.c.b("AbsActivityHandler.createIntent()应返回带有ClassName的显式跳转Intent");
            callback.a(500);
            return;
        }
        intent.setData(request.d());
        IntentUtils.applyRequest(intent, request);
        request.b("com.sankuai.waimai.router.activity.limit_package", Boolean.valueOf(isPackageLimited()));
        final int statusCode = RouterFacade.route(request, intent);
        onRouted(request, statusCode);
        callback.a(statusCode);
    }

    @Override
    protected boolean a(@NonNull com.sankuai.waimai.router.core.h request) {
        // 默认实现
        return true;
    }

}
