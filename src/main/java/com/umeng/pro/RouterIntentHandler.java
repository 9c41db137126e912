/*
 * Contract for acting on an Intent for a router request, returning whether it was handled.
 */
package com.umeng.pro;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.annotation.NonNull;

public interface RouterIntentHandler {

    boolean handleIntent(@NonNull com.sankuai.waimai.router.core.h request, @NonNull Intent intent)
            throws ActivityNotFoundException, SecurityException;
}
