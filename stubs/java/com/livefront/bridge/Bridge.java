// Stand-in for livefront Bridge (not served here): keeps saved @State fields in memory, out of the parcelled Bundle.
package com.livefront.bridge;

import android.os.Bundle;

import com.evernote.android.state.StateSaver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public class Bridge {
    private static final String KEY_ID = "com.livefront.bridge.id";
    private static final Map<Object, String> IDS = new WeakHashMap<>();
    private static final Map<String, Bundle> STATES = new HashMap<>();
    /** Ids whose state was saved and not yet restored: a later instance may still ask for it. */
    private static final Set<String> PENDING = new HashSet<>();

    public static synchronized void saveInstanceState(Object target, Bundle outState) {
        String id = IDS.get(target);
        if (id == null) {
            id = UUID.randomUUID().toString();
            IDS.put(target, id);
        }
        Bundle state = new Bundle();
        StateSaver.saveInstanceState(target, state);
        STATES.put(id, state);
        PENDING.add(id);
        outState.putString(KEY_ID, id);
    }

    public static synchronized void restoreInstanceState(Object target, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        String id = savedInstanceState.getString(KEY_ID);
        if (id == null) {
            return;
        }
        IDS.put(target, id);
        PENDING.remove(id);
        Bundle state = STATES.get(id);
        if (state != null) {
            StateSaver.restoreInstanceState(target, state);
        }
    }

    /**
     * Forgets the target; its saved state stays only while a later instance may restore it.
     */
    public static synchronized void clear(Object target) {
        String id = IDS.remove(target);
        if (id != null && !PENDING.contains(id)) {
            STATES.remove(id);
        }
    }
}
