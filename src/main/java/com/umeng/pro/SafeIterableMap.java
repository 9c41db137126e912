package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Map that preserves strict order of addition and allows entries to be removed
 * while it is being iterated; such removals are respected by running iterators.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    Node<K, V> head;
    private Node<K, V> tail;
    /**
     * Live iterators are held weakly, so abandoned ones drop out without an explicit close. The
     * Boolean value is always false and only makes this a set.
     */
    private WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
    private int count = 0;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality depends on order: two maps match only when they hold equal entries in the same
        // sequence. hashCode sums the entry hashes and ignores order, which still agrees with this
        // equals.
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null)
                    || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public int hashCode() {
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Each iterator registers itself so that later removals can move its position.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Returns an iterator in descending order.
     *
     * @return an iterator.
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Put {@code (k, v)} to the map.
     *
     * @param k key
     * @param v value
     * @return the newly added entry.
     */
    protected Node<K, V> put(@NonNull K k, @NonNull V v) {
        // No duplicate check is made here; a repeated key is appended again. putIfAbsent checks
        // first, at the cost of a linear find.
        Node<K, V> newEntry = new Node<>(k, v);
        count++;
        if (tail == null) {
            head = tail = newEntry;
        } else {
            tail.next = newEntry;
            newEntry.prev = tail;
            tail = newEntry;
        }
        return newEntry;
    }

    /**
     * Remove given {@code key} from the map and return its value,
     * {@code null} is returned if there is no {@code key} in the map.
     *
     * @param key a key.
     * @return value associated with given {@code key}.
     */
    public V remove(@NonNull K key) {
        Node<K, V> toRemove = find(key);
        if (toRemove == null) {
            return null;
        }
        count--;
        // Iterators must be notified before unlinking, because they step past the removed node
        // using its own prev and next links.
        if (!iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : iterators.keySet()) {
                iter.supportRemove(toRemove);
            }
        }
        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            tail = toRemove.prev;
        }

        // Clearing the links detaches the removed node, so it no longer points into the list.
        toRemove.next = null;
        toRemove.prev = null;
        return toRemove.value;
    }

    /**
     * If the specified {@code key} is not already associated
     * with a value, associates it with the given value.
     * Otherwise, the map is left unchanged.
     *
     * @param key key with which the specified value is to be associated
     * @param v   value to be associated with the specified key
     * @return the value already associated with the specified key, or
     * {@code null} if there was no mapping for the key.
     */
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        Node<K, V> entry = find(key);
        if (entry != null) {
            return entry.value;
        }
        put(key, v);
        return null;
    }

    /**
     * Linear scan from head, returning null when the key is absent. node.key is never null,
     * because put takes only non-null keys.
     */
    protected Node<K, V> find(K k) {
        Node<K, V> node = head;
        while (node != null && !node.key.equals(k)) {
            node = node.next;
        }
        return node;
    }

    /**
     * @return an eldest added entry in the map.
     */
    public Map.Entry<K, V> eldest() {
        return head;
    }

    /**
     * @return a newest added entry in the map.
     */
    public Map.Entry<K, V> newest() {
        return tail;
    }

    /**
     * An entry modification is not supported by {@link SafeIterableMap}.
     *
     * @throws UnsupportedOperationException on each attempt to change
     *                                       value of returned entry.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        final K key;
        @NonNull
        final V value;
        Node<K, V> next;
        Node<K, V> prev;

        Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @NonNull
        @Override
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            // Entries are immutable. Changing a value means removing the entry and putting it
            // again.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node entry = (Node) obj;
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }
    }

    interface SupportRemove<K, V> {
        void supportRemove(@NonNull Node<K, V> entry);
    }

    /**
     * Unlike AscendingIterator, it does not capture tail, so entries put after creation are still
     * visited. When its current node is removed it steps back one node, or before the start if
     * that node was head, so next() returns the successor.
     */
    private class IteratorWithAdditions implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {

        private Node<K, V> current;
        private boolean beforeStart = true;

        IteratorWithAdditions() {
        }

        @Override
        public void supportRemove(@NonNull Node<K, V> entry) {
            if (entry == current) {
                current = current.prev;
                beforeStart = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }

    private static class DescendingIterator<K, V> extends NodeCursor<K, V> {
        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> stepNode(Node<K, V> node) {
            return node.prev;
        }
        @Override
        Node<K, V> reverseNode(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Captures tail at creation as its end, so entries put afterwards are not visited.
     */
    static class AscendingIterator<K, V> extends NodeCursor<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> stepNode(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> reverseNode(Node<K, V> node) {
            return node.prev;
        }
    }

    private abstract static class NodeCursor<K, V> implements Iterator<Map.Entry<K, V>>,
            SupportRemove<K, V> {
        Node<K, V> start;
        Node<K, V> last;

        NodeCursor(Node<K, V> start, Node<K, V> last) {
            this.start = start;
            this.last = last;
        }

        @Override
        public boolean hasNext() {
            return start != null;
        }

        @Override
        public void supportRemove(@NonNull Node<K, V> entry) {
            // If the removed node is both start and end, iteration ends. If it is the end, the end
            // moves one step back. If it is the start, the cursor advances before the links are
            // cleared.
            if (last == entry && entry == start) {
                start = null;
                last = null;
            } else if (last == entry) {
                last = reverseNode(last);
            } else if (start == entry) {
                start = computeNext();
            }
        }

        private Node<K, V> computeNext() {
            // Stops after the end node. A null end means every remaining node has been removed.
            if (start == last || last == null) {
                return null;
            }
            return stepNode(start);
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = start;
            start = computeNext();
            return result;
        }

        abstract Node<K, V> stepNode(Node<K, V> start);

        abstract Node<K, V> reverseNode(Node<K, V> node);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    public IteratorWithAdditions iteratorWithAdditions() {
        IteratorWithAdditions iterator = new IteratorWithAdditions();
        iterators.put(iterator, false);
        return iterator;
    }

    public int size() {
        return count;
    }
}
