// Stand-in for the Aliyun one-key login SDK (not served here): receives the token result as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String tokenJson);

    void onTokenFailed(String tokenJson);
}
