/*
 * Holds no state; the constructor takes a RequestParams and ignores it.
 */
package com.umeng.pro;

public class RequestConfig {
    public RequestConfig(RequestParams requestParams) {
    }
}
