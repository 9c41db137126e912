/*
 * Keeps one x9 identity per package name in a process-wide concurrent map, building it on first
 * request from the installed package's versionCode as text, or from a random UUID string if the
 * package lookup fails.
 */
package com.umeng.pro;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AppIdentityCache {
  private static final ConcurrentHashMap<String, x9> identityCache = new ConcurrentHashMap<String, x9>();

  public static x9 getIdentity(Context context) {
    String packageName = context.getPackageName();
    x9 identity = identityCache.get(packageName);
    if (identity == null) {
      identity = createIdentity(context);
      // Two threads may both build an identity, but putIfAbsent keeps the first one stored, and
      // both callers return that one.
      x9 existingIdentity = identityCache.putIfAbsent(packageName, identity);
      if (null != existingIdentity) {
        identity = existingIdentity;
      }
    }
    return identity;
  }

  private static x9 createIdentity(Context context) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
    	e.printStackTrace();
    }
    String versionName = (packageInfo == null) ? UUID.randomUUID().toString() : String.valueOf(packageInfo.versionCode);
    return new jd(versionName);
  }
}
