/*
 * Declares JSON GET, form POST and JSON POST calls that take headers as a Hashtable and may throw
 * any exception.
 */
package com.zaltenex.android.hqdns;

import java.util.Hashtable;

public interface HttpService {
    <T> T getJson(String url, Hashtable<String, String> headers, Class<T> classOfT) throws Exception;

    String postForm(String url, Hashtable<String, String> form, Hashtable<String, String> headers) throws Exception;

    <T> T postJson(String url, Hashtable<String, String> headers, Class<T> classOfT) throws Exception;
}
