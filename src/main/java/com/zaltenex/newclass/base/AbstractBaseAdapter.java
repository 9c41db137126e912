/*
 * Generic base for list adapters that keep their rows in one ArrayList, mDatas, which getCount,
 * getItem and every mutator read or change in place. A subclass only has to supply getView. Of the
 * mutators, only removeData(List) calls notifyDataSetChanged, so callers refresh the list
 * themselves after the other changes. Out-of-range positions are ignored, or give null, instead of
 * throwing.
 */
package com.zaltenex.newclass.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter基类 泛型
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Created eagerly so that constructors given no data still start with an empty list; getDatas
     * hands out this same instance, so edits made through it change the adapter's rows directly.
     */
    protected ArrayList<T> mDatas = new ArrayList<>();

    public AbstractBaseAdapter(Context context) {
        this.mContext = context;
    }

    public AbstractBaseAdapter(Context context, List<T> datas) {
        this(context);

        setData(datas);
    }

    /**
     * mContext stays null with this constructor and with the array constructor.
     */
    public AbstractBaseAdapter(List<T> datas) {
        setData(datas);
    }

    public AbstractBaseAdapter(T[] datas) {
        setData(datas);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // With 3 items, getItem(3) and getItem(-1) both return null instead of throwing.
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public void setData(List<T> datas) {
        // Replaces the contents; a null list leaves the adapter empty.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void setData(T[] datas) {
        mDatas.clear();
        if (datas != null) {
            for (T item : datas) {
                mDatas.add(item);
            }
        }
    }

    public void addData(List<T> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
    }

    public void addData(T[] datas) {
        if (datas != null && datas.length > 0) {
            for (T item : datas) {
                mDatas.add(item);
            }
        }
    }

    public void addData(T item) {
        // Null items are dropped here, while setData(T[]) copies null array elements as they are.
        if (item != null) {
            mDatas.add(item);
        }
    }

    public void addData(int position, List<T> items) {
        // A position equal to the size appends; any position outside 0..size makes the call do
        // nothing.
        if (position < 0 || position > mDatas.size()) {
            return;
        }

        if (items != null && items.size() > 0) {
            mDatas.addAll(position, items);
        }
    }

    public void addData(int position, T item) {
        if (position < 0 || position > mDatas.size()) {
            return;
        }

        if (item != null) {
            mDatas.add(position, item);
        }
    }

    public T removeData(int position) {
        if (position >= 0 && position < mDatas.size()) {
            return mDatas.remove(position);
        } else {
            return null;
        }
    }

    public void removeData(T item) {
        if (item != null) {
            mDatas.remove(item);
        }
    }

    /**
     * Objects are collected first and removed afterwards, so earlier removals can't shift the
     * later indices; e.g. positions [0, 2] on [a, b, c] remove a and c. removeAll also removes any
     * other element equal to a collected one.
     */
    public void removeData(List<Integer> removePositions) {
        List<T> removeObjects= new ArrayList<>();
        for(Integer position : removePositions){
            if (position >= 0 && position < mDatas.size()) {
                removeObjects.add(mDatas.get(position));
            }
        }
        mDatas.removeAll(removeObjects);
        notifyDataSetChanged();

    }

    public void clearData() {
        mDatas.clear();
    }
}
