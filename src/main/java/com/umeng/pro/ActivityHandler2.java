/*
 * Routes a UriRequest to one fixed Activity class: the constructor stores the target, and
 * createIntent builds an explicit Intent from the request's context and that class for the parent
 * handler to start.
 */
package com.umeng.pro;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.UriRequest;

public class ActivityHandler2 extends ActivityHandler3 {

    @NonNull
    protected final Class<? extends Activity> activityClass;

    public ActivityHandler2(@NonNull final Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    @NonNull
    @Override
    protected Intent createIntent(@NonNull UriRequest request) {
        return new Intent(request.getContext(), activityClass);
    }

    @Override
    public String toString() {
        // Labels the handler by simple class name only, e.g. "ActivityHandler (MainActivity)".
        return "ActivityHandler (" + activityClass.getSimpleName() + ")";
    }
}
