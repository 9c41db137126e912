/*
 * Backs an expandable list with a list of sections, each holding a group key and its children.
 * Positions in the section-indexer methods are child-only indices that count through the children
 * of every section in order. As the list's scroll listener, it turns each first visible row into
 * such an index and passes it to PinnedExpandableListView.updatePinnedHeader. getSectionState then
 * uses the indexer methods to decide whether the header is hidden, shown or being pushed.
 * Subclasses only style the header.
 */
package com.yy.android.educommon.widget;

import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SectionIndexer;

import java.util.List;

public abstract class PinnedSectionAdapter<K, V>
        extends BaseExpandableListAdapter
        implements SectionIndexer, AbsListView.OnScrollListener {
    private List<Pair<K, List<V>>> sections;
    public static final int SECTION_STATE_HIDDEN = 0;
    public static final int SECTION_STATE_VISIBLE = 1;
    public static final int SECTION_STATE_PUSHED = 2;

    /**
     * With section sizes 3 and 2, position 2 finds section 0, and the next section starts at 3, so
     * 2 is its last child and the state is pushed. Position 4 asks for section 2, which is clamped
     * to 1 and starts at 3, so the state is visible.
     */
    public int getSectionState(int position) {
        if (position < 0 || getGroupCount() == 0) {
            return SECTION_STATE_HIDDEN;
        }

        int section = getSectionForPosition(position) + 1;
        int nextSectionPos = getPositionForSection(section);
        if (nextSectionPos != -1 && position == nextSectionPos - 1) {
            return SECTION_STATE_PUSHED;
        }
        return SECTION_STATE_VISIBLE;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).second.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare indices and are not stable, as hasStableIds reports.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sections.get(groupPosition).second.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition).first;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0) {
            section = 0;
        }

        if (section > sections.size() - 1) {
            section = sections.size() - 1;
        }

        if (section == 0) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < section; i++) {
            count += sections.get(i).second.size();
        }
        return count;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Position 0 maps to section 0 even if that section has no children.
        if (position == 0) {
            return 0;
        }

        int idx = 0;
        for (int i = 0; i < sections.size(); i++) {
            // With sizes 3 and 2, position 4 misses the range 0 to 3 and falls in the range 3 to
            // 5, giving section 1.
            if (position >= idx && position < idx + sections.get(i).second.size()) {
                return i;
            }
            idx += sections.get(i).second.size();
        }

        // Positions past the last child belong to no section.
        return -1;
    }

    @Override
    public Object[] getSections() {
        Object[] objs = new Object[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            objs[i] = sections.get(i).first;
        }
        return objs;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forwards scrolling so the pinned header tracks the first visible item, given as a child-only index.
        if (view instanceof PinnedExpandableListView) {
            ((PinnedExpandableListView) view).updatePinnedHeader(childPosition((ExpandableListView) view, firstVisibleItem));
        }
    }

    /**
     * The child-only position of the list's flat index, which counts group rows too: a group row
     * gives its section's first child, a row outside the groups -1.
     */
    int childPosition(ExpandableListView list, int flatPosition) {
        // A group row has child -1, which Math.max turns into the section's first child. With
        // sizes 3 and 2, group 1 child 1 gives 3 + 1 = 4.
        long packed = list.getExpandableListPosition(flatPosition);
        int group = ExpandableListView.getPackedPositionGroup(packed);
        int child = ExpandableListView.getPackedPositionChild(packed);
        return group < 0 ? -1 : getPositionForSection(group) + Math.max(child, 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { /* do nothing */ }

    /**
     * alpha runs from 0 to 255; the list passes 255 unless the header is being pushed off.
     */
    public abstract void configurePinnedHeader(View v, int firstVisibleItem, int alpha);
}
