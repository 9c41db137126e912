package com.cs.crazyschool.api;

import android.content.Context;

import com.velrono.data.ApiConfigHolder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one ApiService, built on first use against the configured server (ApiConfigHolder,
 * set up by the Application).
 */
public class ApiClient {

    private static ApiService service;

    public static String getBaseUrl() {
        return ApiConfigHolder.getConfig().getBaseUrl();
    }

    public static synchronized ApiService getService(Context context) {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
