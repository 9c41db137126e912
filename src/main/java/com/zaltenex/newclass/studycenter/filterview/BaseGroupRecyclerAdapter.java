/*
 * Base RecyclerView adapter for a grouped filter panel. Groups are flattened into one list in
 * which each FilterGroup title is followed by its FilterItems, and each entry's type (1 for a
 * title, 2 for an item) drives both the view type and the click wiring. Clicks change selection in
 * single-choice or multiple-choice mode and then redraw the whole list. selectDefaultItems resets
 * every group to its first item, and getSelectedGroups builds copies of the groups that hold only
 * the selected items. Subclasses supply onCreateViewHolder.
 */
package com.zaltenex.newclass.studycenter.filterview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.BaseItemViewHolder;
import com.umeng.pro.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGroupRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    // 1: single choice per group, 2: multiple choice
    protected int selectionMode = 1;
    /**
     * Kept in step with items: both lists are filled only through addGroup, and setGroups clears
     * both of them.
     */
    protected List<FilterGroup> groups = new ArrayList<>(0);
    // flattened list: each group followed by its items
    protected List<AdapterItem> items = new ArrayList<>();

    /**
     * One listener serves every item view, and it reads its FilterItem from the tag set in
     * onBindViewHolder. In single mode, clicking an already selected item only records the click
     * and returns, so the item's own listener is not called. Otherwise exactly the clicked item
     * ends up selected in its group.
     */
    private View.OnClickListener itemClickListener = view -> {
        FilterItem item = (FilterItem) view.getTag();
        if (selectionMode == 1) {
            if (item.isSelected()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            for (int i = 0; i < item.getGroup().getItems().size(); i++) {
                FilterItem filterItem = item.getGroup().getItems().get(i);
                if (filterItem == item) {
                    filterItem.setSelected(true);
                } else {
                    filterItem.setSelected(false);
                }
            }
            notifyDataSetChanged();
        } else if (selectionMode == 2) {
            item.setSelected(!item.isSelected());
            notifyDataSetChanged();
        }
        // Runs after the selection state has changed, so the item's listener sees the new state.
        if (item.getClickListener() != null) {
            item.getClickListener().onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

    public BaseGroupRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void addGroup(FilterGroup group) {
        if (group != null) {
            groups.add(group);
            items.add(group);
            if (group.getItems() != null) {
                items.addAll(group.getItems());
            }
        }
    }

    public void setGroups(List<FilterGroup> groups) {
        this.groups.clear();
        this.items.clear();
        addGroups(groups);
    }

    /**
     * Finds a type-2 item's position inside its group by identity search. For example, with a
     * title at flattened index 0, index 3 gives 2. Titles, and items not found in their group,
     * give 0.
     */
    public int getItemIndexInGroup(int index) {
        AdapterItem item = getItem(index);
        if (item.type() == 2) {
            FilterItem data = (FilterItem) item;
            FilterGroup group = data.getGroup();
            if (group.getItems() != null) {
                for (int i = 0; i < group.getItems().size(); i++) {
                    if (data == group.getItems().get(i)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Selects index 0 in every group and clears the others regardless of selection mode, then
     * redraws everything.
     */
    public void selectDefaultItems () {
        List<FilterItem> defaultItems = new ArrayList<>();
        for (FilterGroup group : groups) {
            for (int i = 0; i < group.getItems().size(); i++) {
                FilterItem item = group.getItems().get(i);
                if (i == 0) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public AdapterItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        AdapterItem item = getItem(position);
        return item.type();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseItemViewHolder viewHolder = (BaseItemViewHolder) holder;
        AdapterItem item = getItem(position);
        // Only items get the tag and the shared click listener; titles are bound without a click
        // handler.
        if (item.type() == 2) {
            FilterItem data = (FilterItem) item;
            viewHolder.itemView.setTag(data);
            viewHolder.itemView.setOnClickListener(itemClickListener);
        }
        viewHolder.bindData(context, item, position);
    }

    /**
     * Each copy takes only the id and name, so the result holds new FilterGroup objects that share
     * the original FilterItem objects. A group with nothing selected reports its first item, as
     * happens in multiple mode after every item has been cleared.
     */
    public List<FilterGroup> getSelectedGroups() {
        List<FilterGroup> selectedGroups = new ArrayList<>();
        for (FilterGroup group : groups) {
            FilterGroup cloneGroup = new FilterGroup();
            cloneGroup.setId(group.getId());
            cloneGroup.setName(group.getName());

            List<FilterItem> selectedItems = new ArrayList<>();
            for (FilterItem item : group.getItems()) {
                if (item.isSelected()) {
                    selectedItems.add(item);
                }
            }
            if (selectedItems.isEmpty()) {
                selectedItems.add(group.getItems().get(0));
            }

            cloneGroup.setItems(selectedItems);
            selectedGroups.add(cloneGroup);
        }
        return selectedGroups;
    }

    /**
     * Appends after any existing groups; a null list is ignored, and addGroup skips null entries
     * inside it.
     */
    public void addGroups(List<FilterGroup> groups) {
        if (groups != null) {
            for (FilterGroup group : groups) {
                addGroup(group);
            }
        }
    }
}
