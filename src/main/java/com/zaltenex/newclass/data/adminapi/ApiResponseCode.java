/*
 * Response codes: OK is never assigned, so it is 0; UNAUTHORIZED is 401.
 */
package com.zaltenex.newclass.data.adminapi;

/**
 * adminapi请求响应错误码定义
 */
public class ApiResponseCode {
    public static int OK;
    public static int UNAUTHORIZED = 401;
}
