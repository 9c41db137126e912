/*
 * A SafeIterableMap that also keeps each key's list node in a HashMap, so find is a hash lookup.
 * putIfAbsent and remove update both structures together, and contains answers from the hash map
 * alone.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class CachedIterableMap<K, V> extends SafeIterableMap<K, V> {

    private HashMap<K, Node<K, V>> cache = new HashMap<>();

    @Override
    protected Node<K, V> find(K key) {
        return cache.get(key);
    }

    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        Node<K, V> current = find(key);
        if (current != null) {
            return current.value;
        }
        // put adds the entry to the parent's list and returns its node; caching that node is what
        // lets find and contains see the key afterwards.
        cache.put(key, put(key, v));
        return null;
    }

    public boolean contains(K key) {
        return cache.containsKey(key);
    }

    @Override
    public V remove(@NonNull K key) {
        V v = super.remove(key);
        // Dropping the key from the cache after the parent removal keeps contains and find in step
        // with the list.
        cache.remove(key);
        return v;
    }

    public Map.Entry<K, V> getEntry(K key) {
        if (contains(key)) {
            return cache.get(key).prev;
        } else {
            return null;
        }
    }
}
