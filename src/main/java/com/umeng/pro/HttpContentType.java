package com.umeng.pro;

/**
 * Body encodings of an HttpRequest: JSON, a url-encoded form, or a multipart form (file upload).
 */
public enum HttpContentType {
    application_json,
    application_x_www_form_urlencoded,
    multipart_form_data
}
