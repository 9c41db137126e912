/*
 * Flattens a list of sections into one run of RecyclerView positions. Each section's items follow
 * the items of the section before it, and a section whose items are null or empty takes no
 * positions. The item lookups, the item count and the SectionIndexer methods all walk the sections
 * in order and add up item counts, so each call takes time linear in the number of sections. A
 * row's view type is its section's viewType, or 0 when that is null.
 */
package com.lorlanex.android.platform.widgets

import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import com.umeng.pro.SectionEntry

/**
 * @desc 集合、混合类型数据adapter、内置分块布局sectionIndexer
 * @see [SectionViewHolder] , [SectionEntry]
 */
abstract class SectionedAdapter : RecyclerView.Adapter<SectionViewHolder>(),
    SectionIndexer
{
    private var sections: List<SectionEntry<Int, List<*>>> = ArrayList()

    // This only swaps the reference and notifies nothing, so the caller must tell the RecyclerView
    // that the data changed.
    fun setSections(sections: List<SectionEntry<Int, List<*>>>) {
        this.sections = sections
    }

    // Example with item counts [2, 0, 3]: position 3 is past section 0 (positions 0..1) and the
    // empty section 1, falls in section 2, which starts at 2, and returns that section's item at
    // index 1. Positions from 5 upward return null.
    fun getItem(position: Int): Any? {
        val numSections = sections.size
        var sectionStartPosition = 0
        for (i in 0 until numSections) {
            if (position >= sectionStartPosition && position < sectionStartPosition + (sections[i].items?.size ?: 0)) {
                return sections[i].items!![position - sectionStartPosition]
            }
            sectionStartPosition += sections[i].items?.size ?: 0
        }
        return null
    }

    override fun getItemCount(): Int {
        var count = 0
        for (section in sections) {
            count += section.items?.size ?: 0
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return sections[getSectionForPosition(position)].viewType ?: 0
    }

    override fun getSections(): Array<Any> {
        return arrayOf()
    }

    // The index is clamped into the section range, then the item counts before it are summed. With
    // counts [2, 0, 3], index 2 or any larger index gives 2. An empty section list gives 0 for
    // every index.
    override fun getPositionForSection(sectionIndex: Int): Int {
        var sectionIndexNew = sectionIndex
        if (sectionIndexNew < 0) {
            sectionIndexNew = 0
        }
        if (sectionIndexNew > sections.size - 1) {
            sectionIndexNew = sections.size - 1
        }
        if (sectionIndexNew == 0) {
            return 0
        }
        var position = 0
        for (i in 0 until sectionIndexNew) {
            position += sections[i].items?.size ?: 0
        }
        return position
    }

    // Returns 0 both for positions in section 0 and for positions past the last item.
    override fun getSectionForPosition(position: Int): Int {
        if (position == 0 && (sections.firstOrNull()?.items?.size ?: 0) > 0) {
            return 0
        }
        var sectionStartPosition = 0
        val numSections = sections.size
        for (i in 0 until numSections) {
            if (position >= sectionStartPosition && position < sectionStartPosition + (sections[i].items?.size ?: 0)) {
                return i
            }
            sectionStartPosition += sections[i].items?.size ?: 0
        }
        return 0
    }
}
