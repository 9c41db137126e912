package com.umeng.pro;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * This class is a permission checker that consists of two level of checks. It
 * grants a permission only if both of the checkers grant the permission.
 *
 */
public final class PermissionChecker implements PermissionChecker2
{
    /**
     * Both checkers are static and shared by every instance.
     */
    private static final PermissionChecker2 primaryChecker = new PrimaryPermissionChecker();
    private static final PermissionChecker2 secondaryChecker = new SecondaryPermissionChecker();

    @Override
    public boolean hasPermissions(@NonNull final Context context,
            @NonNull final String... permissions)
    {
        // && short-circuits, so the secondary checker runs only after the primary grants every
        // permission.
        return primaryChecker.hasPermissions(context, permissions) &&
                secondaryChecker.hasPermissions(context, permissions);
    }
}
