/*
 * Adapts the string response callback to a RequestListener. Start and finish are forwarded, errors
 * become an error code and message, and a successful body is passed on as the raw string.
 */
package com.quanotor.author.request.verify;

import android.util.Log;

import com.quanotor.author.Constants;
import com.quanotor.author.request.ErrorInfo;
import com.quanotor.author.request.callback.StringCallback;
import com.quanotor.author.request.listener.RequestListener;
import com.quanotor.author.util.NetUtil;
import okhttp3.Request;
import okhttp3.Call;

class VerifyCallback extends StringCallback {
    final RequestListener callback;
    final AppKeyVerifier owner;

    VerifyCallback(AppKeyVerifier owner, RequestListener event) {
        this.owner = owner;
        this.callback = event;
    }


    @Override
    public void onFinish(int id) {
        callback.onFinish();
    }

    @Override
    public void onStart(Request request, int id) {
        callback.onStart();
    }


    @Override
    public void onError(final Call call, final Exception e, int id) {
        // NetUtil turns the exception into a code and message using the owner's activity, so
        // verifyAppKey must have set that field first.
        ErrorInfo info = NetUtil.getErrorInfo(owner.activity, e);
        callback.onFailure(info.getErrorCode(), info.getErrorMessage());
    }

    @Override
    public void onSuccess(String response, int id) {
        if(Constants.ISDEBUG){
            // The response body is logged only when Constants.ISDEBUG is true, and any parsing is
            // left to the listener.
            Log.e("response", response);
        }
        callback.onSuccess(response);
    }
}
