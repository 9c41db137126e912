// Stand-in for WMRouter (not served here): an interceptor lets the request go on, or ends it with a result code.
package com.sankuai.waimai.router.core;

public interface UriCallback {

    void onNext();

    void onComplete(int resultCode);
}
