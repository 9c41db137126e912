/*
 * FlowLayout whose children are built from a TagAdapter. Each item's view is wrapped in a TagView
 * holder, which carries the checked state. A set of checked positions is kept in step with the
 * holders and with the adapter's onSelected and unSelected callbacks. setAdapter and a data change
 * both rebuild every child and clear the set. Only the adapter's setSelected can check tags again
 * after a rebuild. Taps go through the enabled check and the maxSelectCount rules, then to the two
 * listeners in order.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. A tap checks or unchecks an enabled tag (at
 * most maxSelectCount at once; with one, a new tap moves the check), reports the checked
 * positions to the OnSelectListener and then calls the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    /**
     * selectedPositions holds child indices. rebuild adds exactly one holder per adapter item in
     * order, so these are also adapter positions.
     */
    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(TagFlowLayout parent, Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * -1 (the default) allows any number of checked tags.
     */
    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /**
     * Registers as the adapter's data listener, drops earlier checks and builds the children. Each
     * call replaces the previous adapter's views.
     */
    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        selectedPositions.clear();
        rebuild();
    }

    /**
     * Returns a copy, so changing the result does not change the checks.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selectedPositions);
    }

    /**
     * Checks the tag at position as if it had been chosen, without calling the listeners.
     */
    public void setSelected(int position) {
        // The bounds test uses the child count, which equals the adapter count after rebuild.
        if (tagAdapter == null || position < 0 || position >= getChildCount()) {
            return;
        }
        // With a maximum of one, earlier checks are cleared first. With a larger maximum that is
        // already reached, only an already checked position gets through.
        if (maxSelectCount == 1) {
            clearChecks();
        } else if (maxSelectCount > 1 && selectedPositions.size() >= maxSelectCount
                && !selectedPositions.contains(position)) {
            return;
        }
        setChecked(position, (TagView) getChildAt(position), true);
    }

    /**
     * Every change drops all checks. After the rebuild only items whose adapter setSelected
     * returns true are checked.
     */
    @Override
    public void onChanged() {
        selectedPositions.clear();
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            Object item = tagAdapter.getItem(i);
            View tag = tagAdapter.getView(this, i, item);
            TagView tagView = new TagView(getContext());
            // The tag copies the holder's drawable state, so its state_checked selectors follow
            // the holder.
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
            if (tagParams instanceof MarginLayoutParams) {
                // The tag's margins become the holder's, so the spacing between tags is kept.
                MarginLayoutParams holderParams = new MarginLayoutParams((MarginLayoutParams) tagParams);
                holderParams.width = LayoutParams.WRAP_CONTENT;
                holderParams.height = LayoutParams.WRAP_CONTENT;
                tagView.setLayoutParams(holderParams);
                // The holder wraps its content, and the tag keeps its own width and height inside
                // it.
                tag.setLayoutParams(new LayoutParams(tagParams.width, tagParams.height));
            }
            tagView.addView(tag);
            addView(tagView);
            // Initial checks go through setChecked, which records the position and calls the
            // adapter's onSelected. The select and click listeners are not called here.
            if (tagAdapter.setSelected(i, item)) {
                setChecked(i, tagView, true);
            }
            final int position = i;
            tagView.setOnClickListener(v -> onTagTapped((TagView) v, position));
        }
    }

    /**
     * Changes the holder, the position set and the adapter callback together. Every check change
     * goes through here so the three stay in step.
     */
    private void setChecked(int position, TagView view, boolean checked) {
        view.setChecked(checked);
        if (checked) {
            selectedPositions.add(position);
            tagAdapter.onSelected(position, view.getTagView());
        } else {
            selectedPositions.remove(position);
            tagAdapter.unSelected(position, view.getTagView());
        }
    }

    private void clearChecks() {
        // Iterates over a copy because setChecked removes from selectedPositions during the loop.
        // Removing from the set being iterated would throw ConcurrentModificationException.
        Iterator<Integer> iterator = new HashSet<>(selectedPositions).iterator();
        while (iterator.hasNext()) {
            int position = iterator.next();
            setChecked(position, (TagView) getChildAt(position), false);
        }
    }

    /**
     * Listeners run even when the tap changes nothing. Worked example: maximum 2 with {0, 3}
     * checked. A tap on 5 leaves the set as it is, but onSelected still gets {0, 3}, and then
     * onTagClick runs.
     */
    private void onTagTapped(TagView view, int position) {
        if (!tagAdapter.isEnable(position)) {
            tagAdapter.onUnableClicked(position);
            return;
        }
        if (view.isChecked()) {
            setChecked(position, view, false);
        } else if (maxSelectCount == 1) {
            clearChecks();
            setChecked(position, view, true);
        } else if (maxSelectCount < 0 || selectedPositions.size() < maxSelectCount) {
            setChecked(position, view, true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(this, getSelectedList());
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }
}
