// Stand-in for the YY account (UDB) SDK's token manager (sign-in SDK not served): holds the user and listeners; no token ever comes.
package com.zaltenex.liveclass.api.udb;

import java.util.concurrent.CopyOnWriteArrayList;

public class TokenManager {

    private final CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<ResultListener>();

    public void setUserInfo(int orgId, long appUid, String appToken) {
    }

    public void addListener(ResultListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void requestToken() {
    }
}
