/*
 * Holds the item list behind a RecyclerView adapter and offers add, remove, replace and lookup
 * operations on it, plus a NoMoreItem footer holder and an item click listener slot. None of the
 * data methods call any notify method, so callers must report changes to the adapter themselves.
 * Subclasses create and bind the views.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.NoMoreViewHolder;
import com.umeng.pro.NoMoreItem;
import com.umeng.pro.AdapterItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 基于 adapter 的基础抽象,仅包含数据操作
 *
 * @param <T>
 */
public abstract class AbstractBaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. The list constructor replaces it with the caller's own list, so both sides see
     * every change.
     */
    protected ArrayList<T> mDatas = new ArrayList<>();
    protected Context mContext;
    protected OnItemClickListener<T> mOnItemClickListener;


    public AbstractBaseRecycleViewAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        // A null list leaves mDatas null; only getItemCount and isEmpty treat that as empty.
        mDatas = list;
    }


    public AbstractBaseRecycleViewAdapter(Context context) {
        mContext = context;
    }


    /**
     * Inserts items into the data source
     */
    public void addData(List<T> data) {
        // Null or empty input does nothing.
        if (data != null && data.size() > 0) {
            this.mDatas.addAll(data);
        }
    }

    /**
     * Removes items from the data source
     */
    public void removeData(T item) {
        if (item != null) {
            // Removes only the first element that is equal to item by equals.
            this.mDatas.remove(item);
        }
    }

    /**
     * start is inclusive and end exclusive: (1, 3) on five items removes indices 1 and 2, and
     * start equal to end removes nothing. Negative, reversed or past-size bounds are silently
     * ignored.
     */
    public void removeRangeData(int start, int end) {
        if (start < 0 || end < 0) {
            return;
        }
        if (start > end) {
            return;
        }
        if (start > mDatas.size() || end > mDatas.size()) {
            return;
        }
        mDatas.subList(start, end).clear();
    }

    /**
     * 获取原数据,禁止使用该方法增删
     * 当前目前仅要求使用在内容重新赋值(使用方需要保证异常安全)
     *
     * @return the full dataset stored in the adapter
     */
    public ArrayList<T> getDatas() {
        // Returns the live list, not a copy.
        return mDatas;
    }

    /**
     * Unlike addData(int, List), this does not check the index, so an index outside 0..size makes
     * ArrayList throw IndexOutOfBoundsException.
     */
    public void addData(final List<T> data, int index) {
        if (data != null && data.size() > 0) {
            this.mDatas.addAll(index, data);
        }
    }

    public void addData(final T[] data) {
        if (data != null && data.length > 0) {
            this.mDatas.addAll(Arrays.asList(data));
        }
    }

    public void addData(final T data) {
        if (data != null) {
            this.mDatas.add(data);
        }
    }

    /**
     * An index equal to the size appends at the end; a null item is ignored.
     */
    public void addData(int index, T data) {
        if (index < 0 || index > mDatas.size()) {
            return;
        }
        if (data != null) {
            this.mDatas.add(index, data);
        }
    }

    public void addData(int index, List<T> datas) {
        if (index < 0 || index > mDatas.size()) {
            return;
        }
        if (datas != null && datas.size() > 0) {
            this.mDatas.addAll(index, datas);
        }
    }

    /**
     * Empties the currently added items
     */
    public void clearData() {
        mDatas.clear();
    }


    public void setData(final List<T> data) {
        // The list is cleared before copying, so passing in the list from getDatas leaves the
        // adapter empty.
        this.mDatas.clear();
        if (data != null) {
            this.mDatas.addAll(data);
        }
    }

    public void setData(final T[] data) {
        this.mDatas.clear();
        if (data != null) {
            this.mDatas.addAll(Arrays.asList(data));
        }
    }

    /**
     * @return int how many items we have in the recycler view
     */
    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Gets item by the position
     *
     * @param index of the item
     * @return object in the given index
     */
    @Nullable
    @CheckResult
    public T getItem(int index) {
        // Out-of-range positions return null instead of throwing.
        if (index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index);
    }

    public void onDestroy() {
    }

    public boolean isEmpty() {
        return mDatas == null || mDatas.size() == 0;
    }

    public void removeData(final int index) {
        if (index < 0 || index >= mDatas.size()) {
            return;
        }
        this.mDatas.remove(index);
    }

    /**
     * 生成底部Item的ViewHolder
     */
    public RecyclerView.ViewHolder getNoMoreViewHolderByType(ViewGroup parent, int viewType) {
        // The view type is also used as the layout resource to inflate, so NoMoreItem.VIEW_TYPE
        // must be a layout id. Any other type returns null.
        if (viewType == NoMoreItem.VIEW_TYPE) {
            return new NoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return null;
    }

    /**
     * 处理底部Item的ViewHolder
     */
    public boolean handleNoMoreViewHolder(RecyclerView.ViewHolder holder) {
        // Returns true only for NoMoreViewHolder instances; nothing is bound to them here.
        if (holder instanceof NoMoreViewHolder) {
            return true;
        }
        return false;
    }

    /**
     * item监听调用接口
     */
    public void setBaseOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * view click of the item interface
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T model, int position);
    }


    /**
     * The position is found with equals through indexOf and is -1 when the item is not present.
     */
    public int getChildAdapterPosition(AdapterItem item) {
        return mDatas.indexOf(item);
    }


}
