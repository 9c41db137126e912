/*
 * Supplies the key set, value collection and entry set views of an index-addressed map, with
 * subclasses providing the storage through abstract hooks. Every view reads entries by position
 * with getColumnValue, where column 0 is the key and column 1 the value, and bounds its loops with
 * size2. Writes go back through removeAt, setValueAt, putEntry and clearEntries, so a change made
 * through a view changes the underlying map directly. Each view is created on first request and
 * cached. Iterators adjust their cursor when an element is removed, so removing during iteration
 * does not skip the following entry.
 */
package com.umeng.pro;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

abstract class MapCollections<K, V> {
    /**
     * Cached entry view, created by entrySet on its first call and returned unchanged afterwards;
     * the other two view fields work the same way.
     */
    @Nullable
    MapCollections<K, V>.EntrySetCollection entrySetView;

    @Nullable
    MapCollections<K, V>.KeySetCollection keySetView;

    @Nullable
    MapCollections<K, V>.ValuesCollection valuesView;

    /**
     * Replaces the value at an index; EntryIterator.setValue returns whatever this returns.
     */
    protected abstract V setValueAt(int index, V object);

    protected abstract void clearEntries();

    /**
     * Removes the entry at an index. The iterators and the value-removal loops step back one
     * position after calling it, which fits storage that moves later entries down one slot.
     */
    protected abstract void removeAt(int index);

    protected abstract int indexOfKey(Object object);

    protected abstract int indexOfValue(Object object);

    /**
     * Current entry count; every view's size, isEmpty, iteration bound and array length come from
     * it.
     */
    protected abstract int size2();

    /**
     * Reads the entry at position index; callers pass 0 for the key and 1 for the value.
     */
    protected abstract Object getColumnValue(int index, int offset);

    /**
     * Used by the static key-set helpers, which work on the map through its ordinary Map methods.
     */
    protected abstract Map<K, V> getMap();

    /**
     * Only EntrySetCollection.addAll inserts through this hook.
     */
    protected abstract void putEntry(K key, V value);

    /**
     * Returns true for an empty collection, and false at the first element the map has no key for.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        Iterator<?> it = collection.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (!hasNext) {
                return true;
            } else {
                Object next = it.next();
                if (!map.containsKey(next)) {
                    return false;
                }
            }
        }
    }

    /**
     * Detects a change by size alone. Example: a map of 3 keys and a collection holding 2 of them
     * plus one absent key leaves the size at 1, so the result is true.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<?> it = collection.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (hasNext) {
                Object next = it.next();
                map.remove(next);
            } else {
                return size != map.size();
            }
        }
    }

    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        // Removes through the key set's iterator, so entries are dropped during iteration rather
        // than through map.remove.
        Iterator<K> it = map.keySet().iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (hasNext) {
                Object next = it.next();
                boolean res = collection.contains(next);
                if (!res) {
                    it.remove();
                }
            } else {
                // True only if at least one key was missing from the collection and so got
                // removed.
                return size != map.size();
            }
        }
    }

    public Set<Map.Entry<K, V>> entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetCollection();
        }
        return this.entrySetView;
    }

    public Set<K> keySet() {
        if (this.keySetView == null) {
            this.keySetView = new KeySetCollection();
        }
        return this.keySetView;
    }

    public Collection<V> values() {
        if (this.valuesView == null) {
            this.valuesView = new ValuesCollection();
        }
        return this.valuesView;
    }

    public <T> T[] toArrayWithOffset(T[] array, int offset) {
        int size = size2();
        // A too-small array is replaced by a new one of the same component type, sized exactly to
        // the entry count.
        if (array.length < size) {
            T[] tArr = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
            array = tArr;
        }
        for (int index = 0; index < size; index++) {
            Object obj = getColumnValue(index, offset);
            array[index] = (T) obj;
        }
        // Following the Collection.toArray contract, a larger array gets null right after the last
        // element. Example: with 2 entries and length 5, slots 0 and 1 hold entries, slot 2 is
        // null, and slots 3 and 4 keep their old contents.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    /**
     * Always returns a new Object array of exactly size2 elements.
     */
    public Object[] toObjectArray(int offset) {
        int size = size2();
        Object[] result = new Object[size];
        for (int i = 0; i < size; i++) {
            result[i] = getColumnValue(i, offset);
        }
        return result;
    }

    /**
     * Equal when the other object is a Set of the same size and every one of its elements is
     * contained here. NullPointerException or ClassCastException from containsAll counts as not
     * equal, and a non-set is never equal.
     */
    public static <T> boolean setEquals(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> s = (Set) object;
            try {
                boolean res = set.size() == s.size() && set.containsAll(s);
                return res;
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored2) {
                return false;
            }
        }
        return false;
    }

    /**
     * Walks one column by position. limit is fixed at construction and shrinks with each remove,
     * and position is the index that next returns.
     */
    final class ColumnIterator<T> implements Iterator<T> {
        final int column;
        int limit;
        int position;
        boolean canRemove = false;

        ColumnIterator(int column) {
            this.column = column;
            this.limit = MapCollections.this.size2();
        }

        @Override
        public boolean hasNext() {
            return this.position < this.limit;
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            Object res = MapCollections.this.getColumnValue(this.position, this.column);
            this.position++;
            // Allows one remove per next; a second remove throws IllegalStateException.
            this.canRemove = true;
            return (T) res;
        }

        @Override
        public void remove() {
            if (!this.canRemove) {
                throw new IllegalStateException();
            }
            // Steps back so the entry that moves into the freed slot is returned next. Example:
            // with entries a, b, c and a just returned, position becomes 0, limit becomes 2, and
            // the next call returns b from index 0.
            this.position--;
            this.limit--;
            this.canRemove = false;
            MapCollections.this.removeAt(this.position);
        }
    }

    /**
     * Key view: additions throw, while removals and clear act on the map.
     */
    final class KeySetCollection implements Set<K> {
        KeySetCollection() {
        }

        @Override
        public boolean add(K k) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            MapCollections.this.clearEntries();
        }

        @Override
        public boolean contains(Object object) {
            return MapCollections.this.indexOfKey(object) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return MapCollections.containsAllKeys(MapCollections.this.getMap(), collection);
        }

        @Override
        public boolean equals(Object object) {
            return MapCollections.setEquals(this, object);
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Sums the key hash codes, counting null as 0, as the Set contract requires for
            // equality with other sets.
            for (int i = MapCollections.this.size2() - 1; i >= 0; i--) {
                Object obj = MapCollections.this.getColumnValue(i, 0);
                result += obj == null ? 0 : obj.hashCode();
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return MapCollections.this.size2() == 0;
        }

        @Override
        public Iterator<K> iterator() {
            return new ColumnIterator(0);
        }

        @Override
        public boolean remove(Object object) {
            // indexOfKey gives a negative index for an absent key, so nothing is removed and the
            // result is false.
            int index = MapCollections.this.indexOfKey(object);
            if (index >= 0) {
                MapCollections.this.removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return MapCollections.removeAllKeys(MapCollections.this.getMap(), collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return MapCollections.retainAllKeys(MapCollections.this.getMap(), collection);
        }

        @Override
        public int size() {
            return MapCollections.this.size2();
        }

        @Override
        public Object[] toArray() {
            return MapCollections.this.toObjectArray(0);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return (T[]) MapCollections.this.toArrayWithOffset(array, 0);
        }
    }

    /**
     * Value view. Values may repeat, so this is a Collection rather than a Set and defines no
     * equals or hashCode of its own.
     */
    final class ValuesCollection implements Collection<V> {
        ValuesCollection() {
        }

        @Override
        public boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            MapCollections.this.clearEntries();
        }

        @Override
        public boolean contains(Object object) {
            return MapCollections.this.indexOfValue(object) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            // Checks each element with contains, so each one costs an indexOfValue search; an
            // empty collection gives true.
            Iterator<?> it = collection.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                if (!hasNext) {
                    return true;
                }
                Object next = it.next();
                if (!contains(next)) {
                    return false;
                }
            }
        }

        @Override
        public boolean isEmpty() {
            return MapCollections.this.size2() == 0;
        }

        @Override
        public Iterator<V> iterator() {
            return new ColumnIterator(1);
        }

        @Override
        public boolean remove(Object object) {
            // Removes only the one entry at the index indexOfValue reports, even if other keys map
            // to an equal value.
            int index = MapCollections.this.indexOfValue(object);
            if (index >= 0) {
                MapCollections.this.removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            boolean result = false;
            int size = MapCollections.this.size2();
            int i = 0;
            while (i < size) {
                // Unlike remove, this drops every entry whose value is in the collection.
                boolean contains = collection.contains(MapCollections.this.getColumnValue(i, 1));
                if (contains) {
                    MapCollections.this.removeAt(i);
                    // Undoes the coming increment so the entry shifted into slot i is tested as
                    // well. Example: for values x, x, y and the collection {x}, both x entries are
                    // removed at index 0 and only y remains.
                    i--;
                    size--;
                    result = true;
                }
                i++;
            }
            return result;
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            boolean result = false;
            int size = MapCollections.this.size2();
            int i = 0;
            while (i < size) {
                boolean contains = collection.contains(MapCollections.this.getColumnValue(i, 1));
                // Mirror of removeAll: entries whose value the collection lacks are removed, with
                // the same index and size correction.
                if (!contains) {
                    MapCollections.this.removeAt(i);
                    i--;
                    size--;
                    result = true;
                }
                i++;
            }
            return result;
        }

        @Override
        public int size() {
            return MapCollections.this.size2();
        }

        @Override
        public Object[] toArray() {
            return MapCollections.this.toObjectArray(1);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return (T[]) MapCollections.this.toArrayWithOffset(array, 1);
        }
    }

    /**
     * Entry view: add, remove, removeAll, retainAll and both toArray methods throw
     * UnsupportedOperationException, while addAll, clear, contains and iteration work.
     */
    final class EntrySetCollection implements Set<Map.Entry<K, V>> {
        EntrySetCollection() {
        }

        @Override
        public boolean add(Map.Entry<K, V> entry) {
            return addEntry(entry);
        }

        public boolean addEntry(Map.Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends Map.Entry<K, V>> collection) {
            // Returns true only when the entry count after the loop differs from the count before
            // it.
            int oldSize = MapCollections.this.size2();
            Iterator<?> it = collection.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                if (!hasNext) {
                    return oldSize != MapCollections.this.size2();
                }
                // Raw cast, so an element that is not a Map.Entry throws ClassCastException.
                Map.Entry<K, V> e = (Map.Entry) it.next();
                MapCollections.this.putEntry(e.getKey(), e.getValue());
            }
        }

        @Override
        public void clear() {
            MapCollections.this.clearEntries();
        }

        @Override
        public boolean contains(Object object) {
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> e = (Map.Entry) object;
            // An entry matches only if its key is present and the stored value equals its value,
            // with nulls compared by ArrayUtils.equalsNullSafe.
            int index = MapCollections.this.indexOfKey(e.getKey());
            if (index < 0) {
                return false;
            }
            Object foundVal = MapCollections.this.getColumnValue(index, 1);
            return ArrayUtils.equalsNullSafe(foundVal, e.getValue());
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                if (!hasNext) {
                    return true;
                }
                Object next = it.next();
                if (!contains(next)) {
                    return false;
                }
            }
        }

        @Override
        public boolean equals(Object object) {
            return MapCollections.setEquals(this, object);
        }

        @Override
        public int hashCode() {
            // Sums key hash XOR value hash for each entry, the Map.Entry hash formula, so the
            // result matches other entry sets holding the same mappings.
            int result = 0;
            for (int i = MapCollections.this.size2() - 1; i >= 0; i--) {
                Object key = MapCollections.this.getColumnValue(i, 0);
                Object value = MapCollections.this.getColumnValue(i, 1);
                result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return MapCollections.this.size2() == 0;
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        @Override
        public boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int size() {
            return MapCollections.this.size2();
        }

        @Override
        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T[] toArray(T[] array) {
            throw new UnsupportedOperationException();
        }
    }

    // Iterates the entries while acting as the entry at the current position itself
    final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        /**
         * Position of the current entry; -1 before the first call to next.
         */
        int currentIndex = -1;
        /**
         * Index of the last entry; -1 for an empty map, so hasNext is false from the start.
         */
        int endIndex;
        /**
         * True between next and remove; every Map.Entry method checks it.
         */
        boolean entryValid = false;

        EntryIterator() {
            this.endIndex = MapCollections.this.size2() - 1;
        }

        @Override
        public Map.Entry<K, V> next() {
            return nextEntry();
        }

        @Override
        public boolean hasNext() {
            return this.currentIndex < this.endIndex;
        }

        @Override
        public void remove() {
            if (!this.entryValid) {
                throw new IllegalStateException();
            }
            // Decrements both indexes after removal, so the following next lands on the entry that
            // moved into this slot.
            MapCollections.this.removeAt(this.currentIndex);
            this.currentIndex--;
            this.endIndex--;
            this.entryValid = false;
        }

        @Override
        public K getKey() {
            // The iterator returns itself as the entry, so an entry kept after another next call
            // reports the newer position's key and value.
            if (this.entryValid) {
                return (K) MapCollections.this.getColumnValue(this.currentIndex, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public V getValue() {
            if (this.entryValid) {
                return (V) MapCollections.this.getColumnValue(this.currentIndex, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public V setValue(V object) {
            if (this.entryValid) {
                // Writes through to the map at the current position.
                return (V) MapCollections.this.setValueAt(this.currentIndex, object);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public final boolean equals(Object o) {
            // Compares the current key and value with the other entry's, each null-safely; throws
            // if no entry is current.
            if (!this.entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else if (!(o instanceof Map.Entry)) {
                return false;
            } else {
                Map.Entry<?, ?> e = (Map.Entry) o;
                boolean areObjectsMatchNullSafe = ArrayUtils.equalsNullSafe(e.getKey(), MapCollections.this.getColumnValue(this.currentIndex, 0)) && ArrayUtils.equalsNullSafe(e.getValue(), MapCollections.this.getColumnValue(this.currentIndex, 1));
                return areObjectsMatchNullSafe;
            }
        }

        @Override
        public final int hashCode() {
            if (this.entryValid) {
                Object key = MapCollections.this.getColumnValue(this.currentIndex, 0);
                Object value = MapCollections.this.getColumnValue(this.currentIndex, 1);
                return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public final String toString() {
            // Goes through getKey, so it throws IllegalStateException when no entry is current.
            return getKey() + "=" + getValue();
        }

        /**
         * Advances and returns the iterator itself rather than a separate entry object.
         */
        public Map.Entry<K, V> nextEntry() {
            if (hasNext()) {
                this.currentIndex++;
                this.entryValid = true;
                return this;
            }
            throw new NoSuchElementException();
        }
    }
}
