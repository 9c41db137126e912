// Stand-in for WMRouter (not served here): a request that opens an Activity, with its extras, flags and request code.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.Serializable;

public class DefaultUriRequest extends UriRequest {

    public DefaultUriRequest(@NonNull Context context, @NonNull String path) {
        super(context, path);
    }

    private Bundle extras() {
        Bundle extras = getField(Bundle.class, Router.FIELD_INTENT_EXTRA, null);
        if (extras == null) {
            extras = new Bundle();
            putField(Router.FIELD_INTENT_EXTRA, extras);
        }
        return extras;
    }

    public DefaultUriRequest putExtra(String name, int value) {
        extras().putInt(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, long value) {
        extras().putLong(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, boolean value) {
        extras().putBoolean(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, String value) {
        extras().putString(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, Parcelable value) {
        extras().putParcelable(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, Serializable value) {
        extras().putSerializable(name, value);
        return this;
    }


    public DefaultUriRequest setIntentFlags(int flags) {
        putField(Router.FIELD_INTENT_FLAGS, flags);
        return this;
    }

    public DefaultUriRequest activityRequestCode(int requestCode) {
        putField(Router.FIELD_REQUEST_CODE, requestCode);
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
