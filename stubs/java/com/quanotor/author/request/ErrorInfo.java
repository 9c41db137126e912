// Stand-in for the JD Pay SDK's request error (not served here): a code and a message shown to the caller.
package com.quanotor.author.request;

public class ErrorInfo {

    private final String errorCode;
    private final String errorMessage;

    public ErrorInfo(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
