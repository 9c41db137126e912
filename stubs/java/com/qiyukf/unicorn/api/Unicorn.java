// Stand-in for the Qiyu customer-service SDK (not served here): no chat service, so the unread count never changes.
package com.qiyukf.unicorn.api;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static final List<UnreadCountChangeListener> LISTENERS = new ArrayList<>();

    public static synchronized void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        } else {
            LISTENERS.remove(listener);
        }
    }
}
