/*
 * One selectable option in a filter group, holding an id, a display name, a selection flag, an
 * optional click listener and a reference to its group; it reports view type 2 to the adapter.
 */
package com.zaltenex.newclass.studycenter.filterview;

import android.view.View;

import androidx.annotation.Nullable;

import com.umeng.pro.AdapterItem;

public class FilterItem implements AdapterItem {

    private int id;
    private String name;
    private FilterGroup group;
    /**
     * Changed by the adapter on click and on reset; ItemViewHolder shows it as the view's selected
     * state.
     */
    private boolean selected = false;
    /**
     * Optional; the adapter calls it after updating selection.
     */
    private View.OnClickListener clickListener;

    public void setGroup(FilterGroup group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    // view type of a selectable item
    @Override
    public int type() {
        return 2;
    }

    public FilterGroup getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof FilterItem)) return false;
        FilterItem other = (FilterItem) obj;
        // Needs the same id and the very same group object, so items from two separate
        // getDefaultGroups calls differ even when their ids match.
        return other.id == this.id && other.getGroup() == this.getGroup();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
