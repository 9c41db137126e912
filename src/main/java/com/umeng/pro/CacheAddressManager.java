/*
 * Keeps a process-wide map from domain to a UniqueStringList of addresses, used through static
 * methods. addCache creates a domain's list on first use and appends to it, getCache reads it, and
 * removeCache and clearCache drop one or all entries. LOCK guards only the map, not the lists.
 */
package com.umeng.pro;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheAddressManager {
    private static final Object LOCK = new Object();

    private static Map<String, UniqueStringList> addressCache;

    static {
        addressCache = new HashMap<>();
    }

    public static void addCache(String domain, Collection<? extends String> addresses) {
        // A null or empty domain and a null or empty collection are ignored, so addCache never
        // creates a list without adding to it.
        if (!TextUtils.isEmpty(domain) && addresses != null && addresses.size() != 0) {
            LogHelper.logInfo("CacheAddress", "add cache " + domain + ", " + TextUtils.join(",", addresses.toArray()));
            UniqueStringList cache;
            synchronized (LOCK) {
                cache = addressCache.get(domain);
                if (cache == null) {
                    cache = new UniqueStringList();
                    addressCache.put(domain, cache);
                }
            }

            // Appending happens after the lock is released, so LOCK is held only for the map
            // lookup and insert.
            cache.addAll(addresses);
        }
    }

    public static List<String> getCache(String domain) {
        UniqueStringList cache;
        synchronized (LOCK) {
            cache = addressCache.get(domain);
        }
        // An unknown domain gives a new empty ArrayList rather than null.
        return cache != null ? cache.getItems() : new ArrayList<>();
    }

    public static void removeCache(String domain) {
        synchronized (LOCK) {
            addressCache.remove(domain);
        }
    }

    public static void clearCache() {
        synchronized (LOCK) {
            addressCache.clear();
        }
    }
}
