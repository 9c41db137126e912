/*
 * Runtime permission helpers: one collects the permissions not yet granted, the other uses it to
 * check the calendar pair.
 */
package com.umeng.pro;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {
    public static final String[] CALENDAR_PERMISSIONS = new String[] {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    /**
     * Returns the not-granted permissions in input order, with duplicates kept; a null array gives
     * an empty list.
     */
    public static ArrayList<String> getDeniedPermissions(Context context, String[] permssions) {
        ArrayList<String> deniedList = new ArrayList<>();
        if (permssions != null) {
            for (int i = 0; i < permssions.length; i++) {
                int permissionResult = ContextCompat.checkSelfPermission(context, permssions[i]);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permssions[i]);
                }
            }
        }
        return  deniedList;
    }

    /**
     * Before Android 6.0 permissions are granted at install, so this returns true without
     * checking; otherwise both calendar permissions must be granted.
     */
    public static boolean hasCalendarPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                getDeniedPermissions(context, PermissionUtils.CALENDAR_PERMISSIONS).isEmpty();
    }
}
