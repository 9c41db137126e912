/*
 * Static helpers for network and device details. They cover country code and network name lookups
 * through TelephonyManager and WifiManager, MD5 hex digests, mapping mobile network codes to
 * carrier constants, little-endian int decoding, and picking addresses from candidate lists.
 * Several pickers draw a random index from a Random seeded with the current time, and some remove
 * the chosen element from the caller's list. mergeRandomLists gathers up to a requested count of
 * distinct items from several lists and can pad the result by repeating them.
 */
package com.umeng.pro;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import sdk.proto.codec.util.ByteBufferUtils;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class NetUtils {
    private static final String TAG = "u";

    public static String getDeviceId(Context context) {
        return NetworkUtils4.getNetworkOperator2(context);
    }

    /**
     * Falls back in order from the network country to the SIM country to the configured locale's
     * country. The result is upper-cased, so "cn" becomes "CN".
     */
    public static String getCountryCode(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = "";
        // The network country is skipped when the phone type is 4, which leaves the SIM or the
        // locale as the source.
        if (tm != null && tm.getPhoneType() != 4) {
            //对于网络运营商切换的用户，以用户当前驻网国家为准
            iso = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(iso) && tm != null) {
            //对于非运营商网络用户，以用户sim卡为准
            iso = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            //对于无sim卡用户，以用户设置的语言国家为准
            iso = ctx.getResources().getConfiguration().locale.getCountry();
        }
        return iso.toUpperCase();
    }


    /**
     * If the operator lookup throws, the operator stays an empty string and the name is still
     * built.
     */
    public static String getNetworkName(Context ctx) {
        int netGen = NetworkUtils4.getNetworkGeneration(ctx);
        String operator = "";
        try {
            TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            operator = manager.getNetworkOperator();
        } catch (Exception e) {
            Logger.wtfThrowable(TAG, "get network operator failed", e);
        }
        String result = buildNetworkName(ctx, netGen, operator);
        return result;
    }


    /**
     * For generation 1 the generation is read again and the Wi-Fi SSID is used. Any Throwable
     * while reading it is caught, and the method returns null when no SSID is available. Any other
     * generation returns "Operator" followed by the operator code, even when that code is empty.
     */
    public static String buildNetworkName(Context ctx, int netGen, String operator) {
        String s = null;
        if (netGen == 1) {
            if (NetworkUtils4.getNetworkGeneration(ctx) == 1) {
                WifiManager manager = null;
                WifiInfo info = null;
                try {
                    manager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                    info = manager.getConnectionInfo();
                } catch (Throwable ex) {
                    info = null;
                }
                try {
                    s = info == null ? null : info.getSSID();
                } catch (Throwable ex) {
                    s = null;
                }
            }
            if (!TextUtils.isEmpty(s)) {
                return "Wifi" + s;
            } else {
                return null;
            }
        } else {
            return "Operator" + operator;
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and hex-encodes them in lowercase
     * with two digits per byte, giving 32 characters. Null input gives null, and a digest failure
     * gives an empty string.
     */
    public static String md5(String content) {
        if (content == null) {
            return null;
        }
        byte[] bytes = content.getBytes();
        StringBuilder md5String = new StringBuilder();
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder signBuffer = new StringBuilder();
            for (byte b : md5) {
                // Masking maps a signed byte to 0..255, so byte -1 becomes 255 ("ff"). Values
                // below 16 get a leading zero, so 10 becomes "0a".
                int number = 0xff & b;
                if (number < 16) {
                    signBuffer.append("0");
                }
                signBuffer.append(Integer.toHexString(number));
            }
            md5String.append(signBuffer.toString());

        } catch (Exception e) {
            Logger.errorThrowable("z", "md5", e);
        }
        return md5String.toString();
    }

    /**
     * 移动对应的mccmnc:46000
     * 联通对应的mccmnc:46001
     * 电信对应的mccmnc:46003
     */
    public static int getMccMncType(String mccmnc) {
        // Null or empty input, and any code not listed below, map to TYPE_NONE.
        if (TextUtils.isEmpty(mccmnc)) {
            return TYPE_NONE;
        }
        if (mccmnc.equals("46000") || mccmnc.equals("46002") || mccmnc.equals("46007")) {
            return TYPE_ISP_CHINA_MOBILE;
        } else if (mccmnc.equals("46001") || mccmnc.equals("46006")) {
            return TYPE_ISP_CHINA_UNICOM;
        } else if (mccmnc.equals("46003") || mccmnc.equals("46005") || mccmnc.equals("46011") || mccmnc.equals("46099")) {
            return TYPE_ISP_CHINA_TELECOM;
        }
        return TYPE_NONE;
    }

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ISP_CHINA_MOBILE = 1;
    public static final int TYPE_ISP_CHINA_UNICOM = 2;
    public static final int TYPE_ISP_CHINA_TELECOM = 3;

    /**
     * Decodes the first four bytes in little-endian order, so {0x01, 0x02, 0x00, 0x00} gives
     * 0x0201 = 513. The array needs at least four elements.
     */
    public static int bytesToInt(byte[] bytes) {
        int res = 0;
        res |= (bytes[0] & 0xff);
        res |= (bytes[1] & 0xff) << 8;
        res |= (bytes[2] & 0xff) << 16;
        res |= (bytes[3] & 0xff) << 24;
        return res;
    }

    /**
     * Prefers candidates that are in neither interior nor conflict. If none remain it uses the
     * whole conflict list, and then the whole interior list, so the result can come from those
     * lists instead of candidates. With one or two choices it returns the first, and with more it
     * returns a random one. For example, candidates {A,B,C} with interior {C} leave {A,B} and
     * return A.
     */
    public static final InetAddress selectAddress(ArrayList<InetAddress> candidates, List<InetAddress> conflict, List<InetAddress> interior) {
        if (candidates != null && !candidates.isEmpty()) {
            InetAddress ret = null;
            List<InetAddress> temp = new ArrayList<InetAddress>(candidates);
            temp.removeAll(interior);
            if (conflict != null) {
                temp.removeAll(conflict);
            }
            if (temp.isEmpty()) {
                if (conflict != null) {
                    temp.addAll(conflict);
                }
            }
            if (temp.isEmpty()) {
                temp.addAll(interior);
            }
            if (temp.size() == 1) {
                ret = temp.get(0);
            } else if (temp.size() == 2) {
                ret = temp.get(0);
            } else {
                Random r = new Random(System.currentTimeMillis());
                int idx = r.nextInt(temp.size());
                ret = temp.get(idx);
            }
            // The chosen address is removed from candidates only when the list holds at least two,
            // so a last single candidate is kept for later calls.
            if (candidates.size() >= 2) {
                candidates.remove(ret);
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * One candidate is returned and kept. With two, the first is removed and returned, and with
     * more a random one is removed, so repeated calls shrink the list to one entry.
     */
    public static InetAddress pollAddress(ArrayList<InetAddress> candidates) {
        if (candidates != null && !candidates.isEmpty()) {
            InetAddress ret = null;
            if (candidates.size() == 1) {
                ret = candidates.get(0);
            } else if (candidates.size() == 2) {
                ret = candidates.remove(0);
            } else {
                Random r = new Random(System.currentTimeMillis());
                int idx = r.nextInt(candidates.size());
                ret = candidates.remove(idx);
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * Walks the lists in order and takes from each a run of up to the still-missing count,
     * starting at a random position and wrapping around; size 5, start 3 and need 3 give indices
     * 3, 4, 0. Items go into a HashSet, so duplicates count once and the missing count is
     * recomputed after each list. The output follows the set's order. A null or empty array, or a
     * count of 0 or less, gives an empty list.
     */
    public static <E> List<E> mergeRandomLists(List<E>[] lists, int count, boolean doublePart) {
        if (lists != null && lists.length != 0 && count > 0) {
            HashSet<E> result = new HashSet<>();
            int less = count;

            int i;
            for (int index = 0; index < lists.length && less > 0; ++index) {
                List<E> curList = lists[index];
                List<E> part = new LinkedList<>();
                if (curList != null && !curList.isEmpty() && less > 0) {
                    int size = Math.min(curList.size(), less);
                    Random random = new Random(System.currentTimeMillis());
                    int startPos = random.nextInt(curList.size());

                    for (i = 0; i < size; ++i) {
                        int pos = (startPos + i) % curList.size();
                        E item = curList.get(pos);
                        part.add(item);
                    }
                }

                result.addAll(part);
                less = count - result.size();
            }

            ArrayList<E> mergedList = new ArrayList<>(result);
            // With doublePart set and items still missing, the unique items are appended again in
            // a cycle, so unique [a, b] with count 5 becomes [a, b, a, b, a].
            if (doublePart && less > 0 && mergedList.size() > 0) {
                int uniqueSize = mergedList.size();

                // repeat the unique items in order until the requested count is reached
                for (i = 0; mergedList.size() < count; i %= uniqueSize) {
                    E repeated = mergedList.get(i);
                    mergedList.add(repeated);
                    ++i;
                }
            }

            return mergedList;
        } else {
            return new ArrayList();
        }
    }

    /**
     * Reads a string from the buffer with ByteBufferUtils and returns its md5 hex digest.
     */
    public static String md5OfBuffer(ByteBuffer buffer) {
        String content = ByteBufferUtils.unmarshallString(buffer);
        return md5(content);
    }

    /**
     * The major part is the value shifted right by 8 bits and the minor part is its low 8 bits, so
     * 515 (0x0203) gives "2|3".
     */
    public static String formatIpVersion(int version) {
        long majarVersion = (long) version >> 8 & 4294967295L;
        long minarVersion = (long) version & 255L;
        return majarVersion + "|" + minarVersion;
    }

    /**
     * Uses the raw offset, which excludes daylight saving, and integer division drops partial
     * hours, so +5:30 gives 5.
     */
    public static int getTimeZoneOffsetHours() {
        int second = TimeZone.getDefault().getRawOffset() / 1000;
        int minute = second / 60;
        return minute / 60;
    }
}
