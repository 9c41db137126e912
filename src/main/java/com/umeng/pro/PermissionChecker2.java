/*
 * Contract for checking permission names against a context.
 */
package com.umeng.pro;

import android.content.Context;

import androidx.annotation.NonNull;

public interface PermissionChecker2 {

  boolean hasPermissions(@NonNull Context context, @NonNull String... permissions);

}
