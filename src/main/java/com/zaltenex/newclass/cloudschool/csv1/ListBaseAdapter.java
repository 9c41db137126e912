/*
 * Base list adapter that holds a typed item list and an inflater for subclasses, which supply
 * getView. Each position doubles as its item id.
 */
package com.zaltenex.newclass.cloudschool.csv1;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items = new ArrayList<>();

    public ListBaseAdapter(Context context, List<T> items) {
        this.context = context;
        // A null list keeps the empty default. Otherwise the given list itself is kept, not a
        // copy.
        if (items != null) {
            this.items = items;
        }
        this.inflater = LayoutInflater.from(context);
        // The init hook runs before the subclass's field initializers.
        init();
    }

    protected void init() {

    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
