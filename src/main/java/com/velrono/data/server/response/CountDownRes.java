/*
 * Response type that declares a nested serializable bean pairing a url string with a countDown
 * value.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class CountDownRes extends BaseRes {

    public static class CountDownDataBean implements Serializable {
        private String url;
        /**
         * Boxed, so it may be null, and unboxing getCountDown() without a check throws.
         */
        private Integer countDown;

        public String getUrl() {
            return url;
        }

        public Integer getCountDown() {
            return countDown;
        }
    }
}
