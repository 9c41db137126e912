/*
 * Posts a JSON verification request for an app key and reports the outcome through a
 * RequestListener. verifyAppKey checks connectivity first. When offline, it answers at once with
 * code "1009" and a no-connection message, without sending anything. When online,
 * sendVerifyRequest builds the request and passes a VerifyCallback, which reads this object's
 * activity field when mapping errors.
 */
package com.quanotor.author.request.verify;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quanotor.author.Constants;
import com.quanotor.author.R;
import com.quanotor.author.request.RequestManager;
import com.quanotor.author.request.listener.RequestListener;
import com.quanotor.author.util.NetUtil;
import okhttp3.MediaType;

public class AppKeyVerifier {
    /**
     * Set by verifyAppKey before any request goes out, because VerifyCallback.onError uses it to
     * build error messages.
     */
    Activity activity;


    private void sendVerifyRequest(String requestUrl, String requestJson, RequestListener event) {
        if(Constants.ISDEBUG) {
            // The request body is logged only when Constants.ISDEBUG is true.
            Log.e("request", requestJson);
        }
        if (TextUtils.isEmpty(requestUrl)) {
            // A null or empty requestUrl falls back to the built-in endpoint.
            requestUrl = "https://jdpaycert.jd.com/service/verifyAppKey";
        }
        // The body is requestJson, sent with a UTF-8 JSON media type.
        RequestManager.newRequestBuilder().setUrl(requestUrl).setBody(MediaType.parse("application/json; charset=utf-8")).setContent(requestJson).build().execute(new VerifyCallback(this, event));
    }


    public void verifyAppKey(Activity activity, String requestUrl, String requestJson, RequestListener event) {
        this.activity = activity;
        if (NetUtil.isNetworkAvailable(activity)) {
            sendVerifyRequest(requestUrl, requestJson, event);
        } else {
            // When offline, onFinish fires before onFailure. This is the reverse of the
            // network-error path, where onError runs before onFinish.
            event.onFinish();
            event.onFailure("1009", activity.getString(R.string.net_no_connect));
        }
    }

}
