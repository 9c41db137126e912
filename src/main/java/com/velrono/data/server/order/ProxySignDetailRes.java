/*
 * BaseRes subclass whose nested ProxySignDetailBean carries an int signState, two message strings
 * and a list of strings, each read through its own getter.
 */
package com.velrono.data.server.order;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class ProxySignDetailRes extends BaseRes {
    private ProxySignDetailRes.ProxySignDetailBean data;

    public ProxySignDetailRes.ProxySignDetailBean getData() {
        return data;
    }

    public static class ProxySignDetailBean implements Serializable {
        private String signStateTips;
        /**
         * getStateMapList returns this list object itself, or null when it is unset rather than an
         * empty list.
         */
        private List<String> stateMapList;
        /**
         * Primitive int, so an unset state reads 0 and cannot be told apart from a 0 that was
         * actually set.
         */
        private int signState;
        private String noticeContent;

        public String getSignStateTips() {
            return signStateTips;
        }

        public List<String> getStateMapList() {
            return stateMapList;
        }

        public int getSignState() {
            return signState;
        }

        public String getNoticeContent() {
            return noticeContent;
        }
    }
}
