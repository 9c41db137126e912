/*
 * Base response with a code and message; success means the code equals ApiResponseCode.OK, and
 * getMessage reads e.g. "fail[401]".
 */
package com.zaltenex.newclass.data.adminapi;

public class AdminApiBaseRes {
    protected String message;
    protected int code;

    public String getMessage() {
        return this.message + "[" + this.code + "]";
    }

    public boolean isSuccessful() {
        return this.code == ApiResponseCode.OK;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
