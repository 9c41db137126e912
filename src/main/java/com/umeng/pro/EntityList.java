/*
 * Serializable ordered list of Displayable items, backed by a CopyOnWriteArrayList so iterating
 * through itemIterator or toString works on a snapshot and is not broken by concurrent adds or
 * removes. Null items are ignored by addItem and removeItem. joinIds builds one "|"-separated
 * string from each item's display string.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.utils.CommonUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EntityList<T extends Displayable> implements Serializable {
    private List<T> items = new CopyOnWriteArrayList<>();

    public void addItem(T item) {
        if (item != null) {
            this.items.add(item);
        }
    }

    public void removeItem(T item) {
        if (item != null) {
            this.items.remove(item);
        }
    }

    public Iterator<T> itemIterator() {
        return this.items.iterator();
    }

    public void clear() {
        this.items.clear();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (T item : this.items) {
            sb.append(item.toString());
            sb.append(" ");
        }
        sb.append("]");
        return sb.toString();
    }

    public int size() {
        return this.items.size();
    }

    public String joinIds() {
        if (CommonUtils.isEmpty(this.items)) {
            return "";
        }
        StringBuilder idsBuilder = new StringBuilder();
        for (T t : this.items) {
            // Each display string goes through CommonUtils.format with "|" before the separator is
            // appended; with two items formatting to x and y the builder holds "x|y|".
            idsBuilder.append(CommonUtils.format(t.toDisplayString(), "|"));
            idsBuilder.append("|");
        }
        // The length check keeps a lone "|" (one item formatting to nothing) as is; longer strings
        // lose their final separator, so "x|y|" becomes "x|y".
        String idsStr = idsBuilder.toString();
        // drop the trailing separator
        return idsStr.length() > 1 ? idsStr.substring(0, idsStr.length() - 1) : idsStr;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
     */
    public T getItem(int index) {
        return this.items.get(index);
    }
}
