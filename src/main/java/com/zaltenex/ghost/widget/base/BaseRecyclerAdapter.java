package com.zaltenex.ghost.widget.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple base adapter to bind list for RecyclerView
 *
 * @param <T> the model type of item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned list. setData and addData copy elements in, so a caller's list is never kept. Edits
     * made through getItems skip change notifications.
     */
    private List<T> items = new ArrayList<>();
    /**
     * Created from the first parent's context and reused for every later holder.
     */
    private LayoutInflater inflater = null;

    private boolean clickable = false;
    private OnItemClickListener itemClickListener = null;

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // clickListener reads this tag back as an int. It is only written while clickable is true
        // at bind time.
        if (clickable) {
            // set position to view tag for click callback,
            // or you can simply use ((RecyclerView)parent).getChildPosition(view) to get position.
            holder.itemView.setTag(position);
        }
        bindViewHolder(holder, position, items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder holder = createViewHolder(inflater, parent, viewType);
        // The listener is attached only when a holder is created, so setItemClickable must be
        // called before holders exist.
        if (clickable) {
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(clickListener);
        }
        return holder;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The cast needs the tag from onBindViewHolder. The value is the position at the
                // last bind.
                int pos = (int) view.getTag();
                itemClickListener.onItemClick(pos, view);
            }
            // Tracking runs even when no item listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Set adapter items
     */
    public void setData(List<T> items) {
        // Null input leaves the adapter empty. Every row is redrawn.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Add adapter items
     */
    public void addData(List<T> items) {
        // Null or empty input is ignored and sends no notification. With 5 items, adding 3
        // notifies the range start 5, count 3.
        if (items != null && items.size() > 0) {
            int start = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * Insert adapter items
     */
    public void insertData(int posStart, List<T> items) {
        // posStart must lie in 0..size, or List.addAll throws.
        if (items != null && items.size() > 0) {
            this.items.addAll(posStart, items);
            notifyItemRangeInserted(posStart, items.size());
        }
    }

    /**
     * Whether is clickable
     */
    public void setItemClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Set callback for item click event
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Called when an item in the RecyclerView is clicked
         * @param position The position of the clicked item
         * @param view The view within the RecyclerView that was clicked
         */
        void onItemClick(int position, View view);
    }

    /**
     * Bind view holder to bind view for inflated view from <code>createViewHolder()</code>
     */
    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * Create view holder to inflate view.
     */
    public abstract RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);
}
