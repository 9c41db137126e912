/*
 * Asks the server at the configured base URL for the client's IP information, using OkHttp
 * asynchronously. When the JSON reply has code 0, the whole object is stored in CommonPreferences
 * as text. A network failure is only logged, and a reply with a non-zero code is ignored.
 * fetchIpInfo is the entry point: it takes the shared client from HttpClientHolder and sends one
 * request.
 */
package com.zaltenex.newclass.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velrono.data.ApiConfigHolder;
import com.zaltenex.android.hqdns.HttpClientHolder;
import com.zaltenex.newclass.storage.CommonPreferences;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class IpInfoFetcher {

    private OkHttpClient httpClient;

    public void requestIpInfo() {
        Request.Builder builder = new Request.Builder();
        // The path is joined to the base URL with plain string concatenation, so the base URL
        // should not end with a slash.
        builder.url(ApiConfigHolder.getConfig().getBaseUrl() + "/service/getIpInfo.php?ip=myip");
        builder.get();
        Request request = builder.build();
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.error(this, "ip info get error " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 请求成功
                    String body = response.body().string();
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            JSONObject result = new JSONObject(body);
                            // A missing or non-integer "code" throws JSONException, which is
                            // caught below and printed.
                            int code = result.getInt("code");
                            if (code == 0) {
                                // code为0，说明请求成功
                                String jsonString = result.toString();
                                AppLogger.info(this, "ip info %s", jsonString);
                                CommonPreferences.getInstance().setIpInfo(jsonString);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Unsuccessful responses are closed here, since their body is never read.
                    response.close();
                }
            }
        });

    }

    public IpInfoFetcher(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public static void fetchIpInfo(Context context) {
        OkHttpClient httpClient = HttpClientHolder.getClient();
        IpInfoFetcher fetcher = new IpInfoFetcher(httpClient);
        fetcher.requestIpInfo();
    }

}
