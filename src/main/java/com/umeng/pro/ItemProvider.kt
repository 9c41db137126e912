/*
 * Abstract provider that creates a list item's view and then binds an ItemList at a position into
 * it.
 */
package com.umeng.pro

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class ItemProvider {
    /**
     * 创建界面UI
     */
    abstract fun onCreateView(parent:ViewGroup):View
    abstract fun convert(view:BaseViewHolder, position:Int, itemView: ItemList)
}
