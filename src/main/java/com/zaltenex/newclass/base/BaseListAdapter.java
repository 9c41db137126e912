/*
 * Abstract list adapter that keeps the rows in `items` and a LayoutInflater built from the given
 * context, leaving getView to subclasses. A null list in the constructor keeps the empty default
 * list, but setItems stores whatever it gets, null included.
 */
package com.zaltenex.newclass.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<DownloadBean> extends BaseAdapter {

    protected List<DownloadBean> items = new ArrayList<DownloadBean>();
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<DownloadBean> items) {
        if (items != null) {
            this.items = items;
        }
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<DownloadBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return (items != null ? items.size() : 0);
    }

    @Override
    public DownloadBean getItem(int position) {
        return items.get(position);
    }

    public List<DownloadBean> getItems(){
        return items;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

}
