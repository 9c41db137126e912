package com.umeng.pro;

/**
 * What the engine tells the servers about the client: the app's numeric id and the country.
 */
public interface MessageService2 {

    int getAppIdInt();

    String getCountryCode();

    LocaleInfo getLocale();

    class LocaleInfo {
        public final String countryCode;

        public LocaleInfo(String countryCode) {
            this.countryCode = countryCode;
        }
    }
}
