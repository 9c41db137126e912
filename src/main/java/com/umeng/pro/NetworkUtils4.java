/*
 * Static helpers that inspect connectivity through ConnectivityManager and TelephonyManager,
 * classify the active network by type and radio subtype, format IP addresses, and keep a monotonic
 * clock. Each system query is wrapped so that an exception is logged through wtfThrowable and
 * treated as no information; callers get false, a default code or an empty string instead of an
 * exception. Two classification schemes coexist: getNetworkType switches on subtypes directly and
 * returns NetworkType codes, while getNetworkGeneration looks subtypes up in the two static sets
 * and returns small ints.
 */
package com.umeng.pro;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.List;

public class NetworkUtils4 {

    /**
     * 3g网络类型
     */
    public static final HashSet<Integer> type3gSubtypes = new HashSet();
    /**
     * 2g网络类型
     */
    public static final HashSet<Integer> type2gSubtypes = new HashSet();

    static {
        type2gSubtypes.add(TelephonyManager.NETWORK_TYPE_GPRS);
        type2gSubtypes.add(TelephonyManager.NETWORK_TYPE_EDGE);
        type2gSubtypes.add(TelephonyManager.NETWORK_TYPE_CDMA);
        type2gSubtypes.add(TelephonyManager.NETWORK_TYPE_1xRTT);
        type2gSubtypes.add(TelephonyManager.NETWORK_TYPE_IDEN);
        type2gSubtypes.add(TelephonyManager.NETWORK_TYPE_GSM);

        // Members of this set, including LTE and IWLAN, make getNetworkGeneration return 3;
        // getNetworkType classifies LTE separately, as 4G.
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_UMTS);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_EVDO_0);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_EVDO_A);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_HSDPA);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_HSPA);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_HSUPA);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_EHRPD);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_HSPAP);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_EVDO_B);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_LTE);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_TD_SCDMA);
        type3gSubtypes.add(TelephonyManager.NETWORK_TYPE_IWLAN);
        type3gSubtypes.add(19);

    }

    /**
     * Wall time and elapsed realtime are sampled together at class load. getTimeMillis adds the
     * elapsed time since then to that wall time, so later changes to the system clock do not shift
     * it. For example, a start wall time of 1,000,000 and a start elapsed time of 500, followed by
     * a later elapsed time of 2,500, give 1,000,000 + 2,000 = 1,002,000.
     */
    public static final Long startTimeMillis = System.currentTimeMillis();
    public static final Long startElapsedRealtime = SystemClock.elapsedRealtime();

    /**
     * Checks the mobile network, then Wi-Fi, then the active network, and returns true on the
     * first one that is connected. A lookup that throws is logged and counts as not connected, and
     * a missing ConnectivityManager gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo mobileInfo = null;
        try {
            mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } catch (Exception e) {
            wtfThrowable("get mobile network info failed", e);
        }
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        }

        NetworkInfo wifiInfo = null;
        try {
            wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
            wtfThrowable("get wifi network info failed", e);
        }
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }

        NetworkInfo activeInfo = null;
        try {
            activeInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            wtfThrowable("get active network info failed", e);
        }
        return activeInfo != null && activeInfo.isConnected();
    }

    private static void wtfThrowable(String message, Throwable ex) {
        Logger.wtfThrowable("u", message, ex);
    }

    public static boolean isNetworkConnectedOrConnecting(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        // From Lollipop on, every network the system knows is checked for connected-or-connecting,
        // with no type-specific fallback. Older releases use the mobile, Wi-Fi, active sequence of
        // isNetworkConnected with the looser connecting test.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 获取所有网络
            try {
                Network[] appList = cm.getAllNetworks();
                if (appList != null) {
                    for (Network app : appList) {
                        NetworkInfo networkInfo = cm.getNetworkInfo(app);
                        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                            return true;
                        }
                    }
                }
            }catch (Exception ex) {
                wtfThrowable("get allNetworks network info failed", ex);
            }
            // Reached when no network matches, when the array is null, or when the enumeration
            // threw partway through.
            return false;
        }else {
            NetworkInfo mobileInfo = null;
            try {
                mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            } catch (Exception e) {
                wtfThrowable("get mobile network info failed", e);
            }
            if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
                return true;
            }

            NetworkInfo wifiInfo = null;
            try {
                wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            } catch (Exception e) {
                wtfThrowable("get wifi network info failed", e);
            }
            if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
                return true;
            }

            NetworkInfo activeInfo = null;
            try {
                activeInfo = cm.getActiveNetworkInfo();
            } catch (Exception e) {
                wtfThrowable("get active network info failed", e);
            }
            return activeInfo != null && activeInfo.isConnectedOrConnecting();
        }
    }

    /**
     * Looks for the process whose name equals the package name and reports background for any
     * importance other than foreground. When the process list is null or no process matches, the
     * result is false, so an unknown state reads as foreground.
     */
    public static Boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static Short getNetworkType(Context context) {
        // Stays Unavailable when there is no ConnectivityManager or active network, when the
        // active type is neither Wi-Fi nor mobile, or when a lookup throws.
        Short result = NetworkType.Unavailable.getCode();
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeInfo;
            if (cm != null) {
                activeInfo = cm.getActiveNetworkInfo();
                if (activeInfo != null) {
                    switch (activeInfo.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            result = NetworkType.Wifi.getCode();
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            switch (activeInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_GSM:
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                    result = NetworkType._2G.getCode();
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    result = NetworkType._3G.getCode();
                                    break;
                                case 13: // LTE
                                    result = NetworkType._4G.getCode();
                                    break;
                                case 20: // 5G
                                    result = NetworkType._5G.getCode();
                                    break;
                                // Any mobile subtype not listed above, such as 19 from the static
                                // 3G set, is reported as 4G.
                                default:
                                    result = NetworkType._4G.getCode();
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        } catch (Exception ex) {
            wtfThrowable("get active network info failed", ex);
        }
        return result;
    }

    public static String getNetworkOperator2(Context context) {
        String networkOperator = "";
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // On any exception, including a missing TelephonyManager, the empty string set above
            // is returned.
            networkOperator = telManager.getNetworkOperator();
        }catch (Exception ex) {
            wtfThrowable("get network operator failed", ex);
        }
        return networkOperator;
    }

    /**
     * Returns 1 for Wi-Fi, and 2 or 3 when the mobile subtype is in type2gSubtypes or
     * type3gSubtypes. It returns 5 in every other case: no ConnectivityManager, no active network,
     * a failed lookup, another connection type, or a subtype in neither set, such as 20.
     */
    public static int getNetworkGeneration(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null) {
            return 5;
        } else {
            NetworkInfo networkInfo = null;
            try {
                networkInfo = cm.getActiveNetworkInfo();
            }catch ( Exception ex) {
                wtfThrowable("get active network info failed", ex);
            }

            if(networkInfo != null) {
                int type = networkInfo.getType();
                if(type == ConnectivityManager.TYPE_WIFI) {
                    return 1;
                } else if(type == ConnectivityManager.TYPE_MOBILE) {
                    int subtype = networkInfo.getSubtype();
                    if(type2gSubtypes.contains(subtype)) {
                        return 2;
                    } else if(type3gSubtypes.contains(subtype)) {
                        return 3;
                    }
                }
            }

            return 5;
        }
    }

    public static String bytesToIpString(byte[] ipAddress) {
        StringBuffer str = new StringBuffer();
        if (ipAddress.length >= 4) {
            for (int i = 0; i <= 3; i++) {
                str.append((ipAddress[i] & 0xff));
                if (i < 3) {
                    str.append(".");
                }
            }
        }
        return str.toString();
    }

    public static String intToIpString(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >>>= 8) & 0xFF) + "." +
                ((ipAddress >>>= 8) & 0xFF) + "." +
                (ipAddress >>> 8 & 0xFF);
    }

    public static int bytesToInt(byte[] a) {
        // Little-endian: a[0] becomes the lowest byte, the inverse of intToIpString, so {-64, -88,
        // 1, 10} gives 0x0A01A8C0. Needs at least four elements; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        return  a[0] & 0xFF |
                (a[1] & 0xFF) << 8 |
                (a[2] & 0xFF) << 16 |
                (a[3] & 0xFF) << 24;
    }

    public static Long getElapsedMillis() {
        // Milliseconds since this class was loaded, measured on the elapsed-realtime clock, which
        // keeps counting during deep sleep and never goes backwards.
        return SystemClock.elapsedRealtime() - startElapsedRealtime;
    }

    public static Long getTimeMillis() {
        return startTimeMillis + SystemClock.elapsedRealtime() - startElapsedRealtime;
    }
}
