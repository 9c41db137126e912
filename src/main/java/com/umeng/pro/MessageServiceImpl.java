/*
 * Supplies the app id from the runtime's room info on every call, and a country code worked out
 * once per instance and then reused.
 */
package com.umeng.pro;

import android.content.Context;

/**
 * The client's country from the network, the SIM or the system locale (CountryUtils), read once.
 */
public class MessageServiceImpl implements MessageService2 {
    private final ChartComponents runtime;
    private final Context context;
    private String countryCode;

    public MessageServiceImpl(ChartComponents runtime, Context context) {
        this.runtime = runtime;
        this.context = context;
    }

    @Override
    public int getAppIdInt() {
        return runtime.getRoomInfo().getAppIdInt();
    }

    /**
     * Synchronized so that two first callers cannot both run the lookup. A null result from
     * CountryUtils leaves the field null, so the lookup runs again on the next call.
     */
    @Override
    public synchronized String getCountryCode() {
        if (countryCode == null) {
            countryCode = CountryUtils.getCountryCode(context);
        }
        return countryCode;
    }

    @Override
    public LocaleInfo getLocale() {
        // Builds a new LocaleInfo on each call, around the cached code.
        return new LocaleInfo(getCountryCode());
    }
}
