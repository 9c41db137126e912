// Stand-in for the Qiyu customer-service SDK (not served here): no chat service, so the unread count never changes.
package com.qiyukf.unicorn.api;

import android.content.Context;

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

    /** No chat service here: nothing opens, and false says so. */
    public static boolean openServiceActivity(Context context, String title, ConsultSource source) {
        return false;
    }

    /** Nobody is ever logged in to the chat service, so there is nothing to end. */
    public static void logout() {
    }
}
