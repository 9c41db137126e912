/*
 * Response holder with public string fields filled elsewhere, plus accessors that turn the
 * inherited success and errorCode, or successFlag, into simple results.
 */
package com.umeng.pro;

public class ApiResponse extends ResultBase {
    public String extra = "";
    public String message;
    public String payload;
    public String resultCode;
    public String code;
    public String sessionId;
    public String signature;
    public String successFlag;
    public String timestamp;

    /**
     * Success with a message gives 1 and success with an empty message gives 2. Failure gives 3
     * only for APPKEY_ERROR, and 2 otherwise.
     */
    public int getStatus() {
        if (this.success) {
            return StringUtils2.isEmpty(this.message) ? 2 : 1;
        } else {
            return "APPKEY_ERROR".equals(this.errorCode) ? 3 : 2;
        }
    }

    public boolean isSuccess() {
        return "1".equals(this.successFlag);
    }

    public String getResultCode() {
        return this.resultCode == null ? "0" : this.resultCode;
    }
}
