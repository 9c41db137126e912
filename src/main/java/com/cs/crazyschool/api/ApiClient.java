/*
 * Builds one Retrofit ApiService lazily on the first getService call, with RxJava2 call adapters
 * and a Gson converter that includes the MESSAGE_INFO adapter factory. The service and its base
 * URL are fixed once built: a later change of the configured server is not picked up, and the
 * context argument is not used. MESSAGE_INFO wraps the normal parsing of every BaseBean and
 * BaseRes type, so an answer whose info does not fit its declared type still parses.
 */
package com.cs.crazyschool.api;

import android.content.Context;

import com.cs.crazyschool.bean.BaseBean;
import com.cs.crazyschool.bean.BaseRes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.velrono.data.ApiConfigHolder;

import java.io.IOException;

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

    /**
     * synchronized so that two threads calling at the same first moment build a single service.
     */
    public static synchronized ApiService getService(Context context) {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .registerTypeAdapterFactory(MESSAGE_INFO).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * A refused answer carries the server's message as its info, whatever type info is declared
     * with, and the callers read it through getErrorMsg: such an info stays the String it is.
     */
    private static final TypeAdapterFactory MESSAGE_INFO = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson use its normal adapter for every other type.
            if (!BaseBean.class.isAssignableFrom(type.getRawType()) && !BaseRes.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
            // otherwise use and the wrapper does not call itself.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // The answer is read into a tree first so that a failed parse can be retried
                    // on the same data.
                    JsonElement json = JsonParser.parseReader(in);
                    try {
                        return delegate.fromJsonTree(json);
                    } catch (JsonParseException e) {
                        // Only an object whose info is a primitive is retried, for example a text
                        // message where a list or object is declared; any other failure is
                        // rethrown.
                        if (!json.isJsonObject() || !(json.getAsJsonObject().get("info") instanceof JsonPrimitive)) {
                            throw e;
                        }
                        // Removing info lets the rest parse with info left unset; the message is
                        // then put back on the result as a String.
                        String message = json.getAsJsonObject().remove("info").getAsString();
                        T res = delegate.fromJsonTree(json);
                        if (res instanceof BaseBean) {
                            ((BaseBean<Object>) res).info = message;
                        } else {
                            ((BaseRes<Object>) res).info = message;
                        }
                        return res;
                    }
                }
            };
        }
    };
}
