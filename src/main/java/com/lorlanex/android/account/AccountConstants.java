/*
 * Holds two account strings as public, non-final statics that any code can reassign, plus two
 * empty annotations kept only in source.
 */
package com.lorlanex.android.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountConstants {

    public static String appKeyName = "ak_sti";
    public static String appSecret = "YOUR_ACCOUNT_SECRET";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdLoginSource {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdAddInfoSource {
    }
}
