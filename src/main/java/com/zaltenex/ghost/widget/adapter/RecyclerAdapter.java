/*
 * Holds the rows in dataSet and serves them to RecyclerView: onCreateViewHolder passes the
 * subclass an inflater from the parent's context, and onBindViewHolder gives it the item at the
 * position, then sets or clears a click listener by the enabled flag. setData installs a copy of
 * the given list and refreshes all rows.
 */
package com.zaltenex.ghost.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items. Subclasses create and bind the item views;
 * insertItem, addItem and appendItem change the list without notifying, so callers finish a
 * batch with notifyDataChanged. Item clicks reach the listener only while enabled.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> dataSet = new ArrayList<T>();
    private boolean itemClickEnabled;
    private OnItemClickListener itemClickListener;

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position, getItem(position));
        // The flag is read at bind time, so toggling setItemClickEnabled reaches visible rows only
        // after they are rebound, e.g. by notifyDataChanged.
        if (itemClickEnabled) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time because the row may have moved after binding; NO_POSITION
                    // means it was removed or is awaiting layout.
                    int position = holder.getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(position, view);
                    }
                }
            });
        } else {
            // Clearing is needed because holders are reused, and a listener from an earlier bind
            // would otherwise stay.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public T getItem(int position) {
        return dataSet.get(position);
    }

    /**
     * The live list, not a copy; setData replaces it, so a reference taken earlier stops tracking
     * the adapter.
     */
    public List<T> getDataSet() {
        return dataSet;
    }

    /**
     * Replaces the items and refreshes the list. A null list empties it.
     */
    public void setData(List<T> data) {
        dataSet = new ArrayList<T>();
        if (data != null) {
            dataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void insertItem(int position, T item) {
        // position must be 0 to size, or ArrayList throws IndexOutOfBoundsException.
        dataSet.add(position, item);
    }

    public void addItem(int position, T item) {
        dataSet.add(position, item);
    }

    public void appendItem(T item) {
        dataSet.add(item);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * A negative position (no match) refreshes nothing.
     */
    public void notifyItemUpdated(int position) {
        // With 3 items, position 3 is ignored as well.
        if (position >= 0 && position < dataSet.size()) {
            notifyItemChanged(position);
        }
    }

    public void setItemClickEnabled(boolean enabled) {
        this.itemClickEnabled = enabled;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
