// Stand-in for the YY account (UDB) SDK's token listener (sign-in SDK not served).
package com.zaltenex.liveclass.api.udb;

public interface ResultListener {
    void onResult(String yyUsername, String yyAccessId, String yyAccessToken, String username);

    void onResult(int error, String message, String data, String sign);
}
