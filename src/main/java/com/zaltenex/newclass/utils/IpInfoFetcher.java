package com.zaltenex.newclass.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.android.hqdns.HttpClientHolder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.umeng.pro.c11;
import com.umeng.pro.e11;
import com.umeng.pro.g01;
import com.umeng.pro.h01;
import com.umeng.pro.z01;
import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests public IP information and stores the JSON result in CommonPreferences.
 */
public class IpInfoFetcher {

    private z01 httpClient;

    public void requestIpInfo() {
        c11.a builder = new c11.a();
        builder.b("http://ip.taobao.com/service/getIpInfo.php?ip=myip");
        builder.b();
        c11 request = builder.a();
        httpClient.a(request).a(new h01() {
            @Override
            public void onFailure(g01 call, IOException e) {
                // Failures are only logged. No retry is made and the stored value is not changed.
                AppLogger.error(this, "ip info get error " + e.getMessage());
            }

            @Override
            public void onResponse(g01 call, e11 response) throws IOException {
                // Responses that are not successful are ignored without logging.
                if (response.o()) {
                    // 请求成功
                    String body = response.a().o();
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            JSONObject result = new JSONObject(body);
                            // getInt throws JSONException when "code" is missing or not a number.
                            // The exception is caught below and nothing is stored.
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
                }
            }
        });

    }

    public IpInfoFetcher(z01 httpClient) {
        this.httpClient = httpClient;
    }

    public static void fetchIpInfo(Context context) {
        z01 httpClient = HttpClientHolder.getClient();
        IpInfoFetcher fetcher = new IpInfoFetcher(httpClient);
        fetcher.requestIpInfo();
    }

}
