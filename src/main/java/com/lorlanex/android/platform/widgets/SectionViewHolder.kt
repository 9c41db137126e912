package com.lorlanex.android.platform.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base holder for every row SectionedAdapter binds.
 */
abstract class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // Binds the row's item; rows that show nothing from it keep this default.
    open fun bind(data: Any) {}
}
