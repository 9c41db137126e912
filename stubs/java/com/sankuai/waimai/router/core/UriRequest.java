// Stand-in for WMRouter (not served here): one navigation request, its context, path and named fields.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class UriRequest {
    private final Context context;
    private final Uri uri;
    private final Map<String, Object> fields = new HashMap<>();
    private String errorMessage;

    public UriRequest(@NonNull Context context, @NonNull String path) {
        this.context = context;
        this.uri = Uri.parse(path);
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    public <T> T getField(@NonNull Class<T> type, @NonNull String key, T defaultValue) {
        Object value = fields.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public UriRequest putField(@NonNull String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public UriRequest setErrorMessage(String message) {
        errorMessage = message;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
