/*
 * Title entry of the filter list and holder of its options; it reports view type 1 and equals
 * another FilterGroup when the ids match.
 */
package com.zaltenex.newclass.studycenter.filterview;

import androidx.annotation.Nullable;

import com.umeng.pro.AdapterItem;

import java.util.List;

public class FilterGroup implements AdapterItem {

    private int id;
    private String name;
    private List<FilterItem> items;

    public int getId() {
        return id;
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    // view type of a group title
    @Override
    public int type() {
        return 1;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Name and items are ignored here. For example, the exam group with id 1 and its copy from
        // getSelectedGroups compare equal.
        if (obj instanceof FilterGroup) {
            return ((FilterGroup) obj).getId() == getId();
        }
        return super.equals(obj);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }
}
