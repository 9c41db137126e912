/*
 * Finds an upper-case ISO country code by trying three sources in turn: the network country from
 * TelephonyManager, then the SIM country, then the country of the resource configuration's locale.
 * Locale.US is the fallback when the context, resources or locale is missing. The first non-empty
 * value wins, and each step logs what it found. Loading the class also runs the CPUFeatures load
 * and init.
 */
package com.umeng.pro;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralbevan.mobile.util.CPUFeatures;

import java.util.Locale;

public class CountryUtils {

    private static final String TAG = "DeviceUtils";

    static {
        CPUFeatures.load();
        CPUFeatures.init();
    }

    /**
     * Try to get country ISO as follows: <br/>
     * 1.Get network counter code. <br/>
     * 2.Get sim counter code. <br/>
     * 3.Get counter code from system/locale setting. <br/>
     *
     * @return the ISO country code.
     */
    public static String getCountryCode(final Context context) {
        String countryCode = null;
        if (context != null) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                countryCode = tm.getNetworkCountryIso();
                if (!TextUtils.isEmpty(countryCode)) {
                    countryCode = countryCode.toUpperCase();
                } else {
                    // An empty string becomes null, so the log shows null and the check below
                    // falls through to the SIM source.
                    countryCode = null;
                }
            }

        }

        Logger.debug(TAG, "network,countryCode=" + countryCode);

        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode.toUpperCase();
        }

        // Try sim network
        if (context != null) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                countryCode = tm.getSimCountryIso();
                if (TextUtils.isEmpty(countryCode)) {
                    // The SIM value is upper-cased on return, e.g. "de" becomes "DE".
                    countryCode = null;
                }
            }
        }

        Logger.debug(TAG, "sim,countryCode=" + countryCode);

        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode.toUpperCase();
        }

        // Try system
        if (context != null) {
            final Resources resources = context.getResources();
            if (resources == null) {
                // Without resources the result is "US".
                countryCode = Locale.US.getCountry();
            } else {
                final Locale locale = resources.getConfiguration().locale;
                if (locale != null) {
                    // getCountry can be empty for a language-only locale such as "en"; then the
                    // check below fails and the empty string is returned unchanged.
                    countryCode = locale.getCountry();
                } else
                    countryCode = Locale.US.getCountry();
            }
        } else {
            countryCode = Locale.US.getCountry();
        }

        Logger.debug(TAG, "system,countryCode=" + countryCode);

        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode.toUpperCase();
        }

        return countryCode;
    }

}
