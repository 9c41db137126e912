package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.RadioSelectableProvider;
import com.umeng.pro.RadioSelectable;
import com.umeng.pro.AdapterItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 可选择Adapter
 *
 * @param <V> item 类型
 * @param <T> 可以被选择的类型
 */
public abstract class RadioGroupAdapter<V extends AdapterItem, T extends RadioSelectable> extends AbstractMultiRecycleViewAdapter<V> {

    /** 1 为单选，其他值为多选 */
    protected int selectionMode = 1;
    /**
     * Keyed by item.getKey(). In single mode it holds at most one entry, because selectItem clears the
     * map before adding. When two items share a key, the one already stored is kept.
     */
    protected HashMap<Integer, T> selectedItems = new HashMap<Integer, T>();
    protected SelectionListener itemSelectListener;
    private ReselectListener reselectListener;

    public RadioGroupAdapter(Context context) {
        super(context);
    }

    /**
     * 某一项是否被选中
     */
    public boolean isItemSelected(T item) {
        if (selectedItems.containsKey(item.getKey())) {
            return true;
        }

        return false;
    }

    /**
     * Removes through the iterator so entries can be dropped while looping. Each item gets
     * setSelected(false) before removal, so the item flags match the map.
     */
    protected void clearSelection() {
        Iterator<Map.Entry<Integer, T>> iter = selectedItems.entrySet().iterator();
        Map.Entry<Integer, T> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            entry.getValue().setSelected(false);
            iter.remove();
        }
    }

    /**
     * Also empties the selection, so no selection outlives the data it came from.
     */
    @Override
    public void clearData() {
        super.clearData();
        selectedItems.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Only RadioSelectableProvider items get a click handler. The click reads the item from the view tag, so a
        // recycled view acts on whatever was last bound to it.
        if (getItem(position) instanceof RadioSelectableProvider) {
            final RadioSelectable selectAct = ((RadioSelectableProvider) getItem(position)).getSelectable();
            View view = holder.itemView.findViewById(getSelectViewId());
            if (view != null) {
                view.setTag(getSelectViewId(), selectAct);
                view.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        T selectAct = (T) v.getTag(getSelectViewId());
                        selectItem(selectAct);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    protected abstract int getSelectViewId();

    /**
     * A deselect request is ignored while item.isCheckedFixed() is true. Neither the map nor the item flag
     * changes.
     */
    private void setItemSelected(T item, boolean isSelected) {
        if (isSelected) {
            if (!selectedItems.containsKey(item.getKey())) {
                selectedItems.put(item.getKey(), item);
            }

            item.setSelected(true);
        } else {
            if (item.isCheckedFixed()) {
                return;
            }

            if (selectedItems.containsKey(item.getKey())) {
                selectedItems.remove(item.getKey());
            }

            item.setSelected(false);
        }
    }

    @Override
    public void addData(int index, List<V> datas) {
        super.addData(index, datas);
        for (V v : datas) {
            selectIfChecked(v);
        }
    }

    /**
     * In single mode, clicking the item that is already selected does nothing: no redraw and no
     * listener call. In multi mode the click toggles, except that a selected item whose isCheckedFixed() is
     * true goes to reselectListener and returns without redraw. The listener is called after
     * notifyDataSetChanged.
     */
    public void selectItem(T item) {
        boolean notifyChange = true;
        if (selectionMode == 1) {
            if (!isItemSelected(item)) {
                clearSelection();
                setItemSelected(item, true);
            } else {
                notifyChange = false;
            }
        } else {
            if (isItemSelected(item)) {
                if (item.isCheckedFixed()) {
                    if (reselectListener != null) {
                        reselectListener.onReselected(item);
                    }
                    return;
                }
                setItemSelected(item, false);

            } else {
                setItemSelected(item, true);
            }
        }

        if (notifyChange) {
            notifyDataSetChanged();
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(item);
            }
        }
    }

    public interface SelectionListener<T extends RadioSelectable> {
        void onItemSelected(T item);
    }

    public interface ReselectListener<T extends RadioSelectable> {
        void onReselected(T item);
    }

    @Override
    public void addData(List<V> datas) {
        super.addData(datas);

        for (V v : datas) {
            selectIfChecked(v);
        }
    }

    @Override
    public void addData(V data) {
        super.addData(data);
        selectIfChecked(data);
    }

    @Override
    public void addData(List<V> datas, int index) {
        super.addData(datas, index);
        for (V v : datas) {
            selectIfChecked(v);
        }
    }

    @Override
    public void addData(V[] datas) {
        super.addData(datas);

        for (V v : datas) {
            selectIfChecked(v);
        }
    }

    @Override
    public void addData(int index, V data) {
        super.addData(index, data);

        selectIfChecked(data);
    }

    /**
     * Every addData overload calls this after super, so items whose isCheckedFixed() is already true enter the
     * selection. Each one goes through selectItem and triggers a redraw and the listener. In
     * single mode the last such item wins.
     */
    private void selectIfChecked(V v) {
        if (v instanceof RadioSelectableProvider) {
            RadioSelectable act = ((RadioSelectableProvider) v).getSelectable();
            if (act.isCheckedFixed()) {
                selectItem((T) ((RadioSelectableProvider) v).getSelectable());
            }
        }
    }
}
