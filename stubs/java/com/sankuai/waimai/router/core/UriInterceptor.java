// Stand-in for WMRouter (not served here): runs before a route opens; answers through the callback, possibly later.
package com.sankuai.waimai.router.core;

import androidx.annotation.NonNull;

public interface UriInterceptor {

    void intercept(@NonNull UriRequest request, @NonNull UriCallback callback);
}
