/*
 * Base for one item type in a list adapter: it names a view type and a layout, builds each holder
 * by inflating that layout into the parent, and binds items of type T through convert. setAdapter
 * sets the adapter, which is kept weakly. Each delegate holds its own header and footer id lists
 * and hands them out as the live lists. Bind and click hooks do nothing by default, and the
 * long-click hooks return false.
 */
package com.umeng.pro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference

/**
 * [T] data
 */
abstract class ItemDelegate<T> {
    /**
     * A weak reference, so this delegate does not keep the adapter reachable. adapter reads null
     * before setAdapter and after the adapter is collected.
     */
    private var adapterRef: WeakReference<BaseItemAdapter<T>>? = null
    private val headerIdList by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
    private val footerIdList by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }

    fun setAdapter(adapter: BaseItemAdapter<T>) {
        this.adapterRef = WeakReference(adapter)
    }

    fun getHeaderIds(): ArrayList<Int> {
        return headerIdList
    }

    fun getFooterIds(): ArrayList<Int> {
        return footerIdList
    }

    open val adapter: BaseItemAdapter<T>? get() = adapterRef?.get()

    abstract val itemViewType: Int

    @get:LayoutRes
    abstract val layoutId: Int

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent.inflateItemView(layoutId))
    }

    abstract fun convert(helper: BaseViewHolder, item: T)
    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {
    }

    fun setContext(context: Context) {
    }

    open fun onViewHolderCreated(holder: BaseViewHolder) {
    }

    open fun onItemViewBound(viewHolder: BaseViewHolder, position: Int) {}

    open fun onViewDetached(holder: BaseViewHolder) {
    }

    open fun onItemClick(helper: BaseViewHolder, view: View, item: T, position: Int) {}

    open fun onItemLongClick(
        helper: BaseViewHolder, view: View, item: T, position: Int
    ): Boolean = false

    open fun onItemChildClick(helper: BaseViewHolder, view: View, item: T, position: Int) {}

    open fun onItemChildLongClick(
        helper: BaseViewHolder, view: View, item: T, position: Int
    ): Boolean = false

}
