/*
 * Adapter over a list of (header, items) pairs that shows the items of all sections as one flat
 * position range and maps flat positions to section indices and back for SectionIndexer.
 * setSections only stores the list, so the caller must set it before any lookup and must notify
 * the adapter of changes.
 */
package com.lorlanex.android.platform.widgets;

import android.widget.SectionIndexer;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;

import java.util.List;

public abstract class SectionedRecyclerAdapter<F, SE, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements SectionIndexer {

    protected List<Pair<F, List<SE>>> sections;

    public void setSections(List<Pair<F, List<SE>>> listSections) {
        sections = listSections;
    }

    @Nullable
    public SE getItem(int position) {
        // Walks the sections and keeps the flat offset of the current one; with sizes [2, 0, 3],
        // position 3 skips the first two sections and returns item 1 of section 2. A position past
        // the end returns null.
        int tmpPosition = 0;

        for (int i = 0; i < sections.size(); i++) {

            if (position >= tmpPosition && position < tmpPosition + sections.get(i).second.size()) {
                return sections.get(i).second.get(position - tmpPosition);
            }

            tmpPosition += sections.get(i).second.size();

        }

        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;

        if (sections != null && sections.size() > 0) {

            for (Pair<F, List<SE>> tmp : sections) {
                count += tmp.second.size();
            }
        }

        return count;
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // The index is clamped to the valid range, and the result is the total size of the earlier
        // sections, e.g. 2 for section 2 of [2, 0, 3].
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        if (sectionIndex > sections.size() - 1) {
            sectionIndex = sections.size() - 1;
        }

        int result = 0;

        if (sectionIndex == 0) {
            return 0;
        }

        for (int i = 0; i < sectionIndex; i++) {
            result += sections.get(i).second.size();
        }

        return result;

    }

    @Override
    public int getSectionForPosition(int position) {
        int tmpPosition = 0;

        // Position 0 returns section 0 at once unless the first section is empty; otherwise the
        // scan finds the section whose range holds the position, and a position out of range falls
        // back to 0.
        if (position == 0 && (sections == null || sections.isEmpty() || !sections.get(0).second.isEmpty())) {
            return 0;
        }

        for (int i = 0; i < sections.size(); i++) {

            if (position >= tmpPosition && position < tmpPosition + sections.get(i).second.size()) {
                return i;
            }

            tmpPosition += sections.get(i).second.size();

        }

        return 0;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered.
        return new Object[0];
    }
}
