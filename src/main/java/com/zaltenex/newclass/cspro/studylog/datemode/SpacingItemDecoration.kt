/*
 * Gives every list item a 15dp inset on its left and right edges and none on top or bottom,
 * converted to pixels so the spacing scales with screen density.
 */
package com.zaltenex.newclass.cspro.studylog.datemode

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.utils.DensityUtils

internal class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val edge = DensityUtils.dpToPx(15f)

        outRect.set(edge, 0, edge, 0)
    }
}
