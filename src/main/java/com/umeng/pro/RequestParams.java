package com.umeng.pro;

/**
 * Parameters a RequestConfig is built from.
 */
public class RequestParams {
}
