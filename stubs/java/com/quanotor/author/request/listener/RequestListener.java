// Stand-in for the JD Pay SDK's request listener (not served here): what a caller hears of one request.
package com.quanotor.author.request.listener;

public interface RequestListener {

    void onStart();

    void onFinish();

    void onFailure(String errorCode, String errorMessage);

    void onSuccess(String response);
}
