/*
 * Shows a tree of nodes as a flat adapter list. flatData walks the tree depth-first, listing each
 * node and then the children of expanded or non-toggleable nodes, and both the constructor and
 * setNewData feed their input through it. expandOrCollapse toggles a Toggleable node, and expand
 * or collapse splice its flattened subtree into or out of data. Notifications use data positions
 * offset by headerLayoutCount. Only SectionItemDelegate providers are accepted.
 */
package com.umeng.pro

import androidx.annotation.IntRange

abstract class BaseNodeAdapter @JvmOverloads constructor(
    list: List<Node>? = null,
) : BaseAdapter<Node>(null) {
    private val expandedPositions = HashSet<Int>()

    init {
        if (list != null && list.isNotEmpty()) {
            data.addAll(flatData(list, null))
        }
    }

    /**
     * Lets callers pass a SectionItemDelegate directly; the cast routes it through the checked
     * override below.
     */
    public fun addItemProvider(provider: SectionItemDelegate): Unit =
        addItemProvider(provider as ItemDelegate<Node>)

    /**
     * Any other delegate type throws IllegalStateException before anything is registered.
     */
    override fun addItemProvider(provider: ItemDelegate<Node>) {
        if (provider !is SectionItemDelegate) {
            error("Please add BaseNodeProvider, no BaseItemProvider!")
        }
        super.addItemProvider(provider)
    }

    override fun setNewData(collection: Collection<Node>?) {
        // A null collection is flattened as an empty list.
        super.setNewData(flatData(collection ?: ArrayList(), null))
    }

    override fun isFixedViewType(viewType: Int): Boolean =
        super.isFixedViewType(viewType) or expandedPositions.contains(viewType)

    private fun expand(
        @IntRange(from = 0) position: Int,
        isAnamorphic: Boolean,
        animate: Boolean,
        notify: Boolean,
        payload: Any?
    ): Int {
        val node = data[position]
        return if (node is Toggleable) {
            if (!node.enabled) {
                // Positions in data exclude headers, so notifications add headerLayoutCount; for
                // example, position 2 with one header notifies index 3.
                val adapterIndex = position + headerLayoutCount
                node.enabled = true
                val subList = node.children
                // A node with no children only refreshes its own row and reports 0 changes.
                if (subList.isNullOrEmpty()) {
                    notifyItemChanged(adapterIndex, payload)
                    0
                } else {
                    // With isAnamorphic, the whole subtree is listed and every Toggleable
                    // descendant is marked expanded; otherwise only descendants already expanded
                    // contribute their children.
                    val addChangesCount = flatData(subList, if (isAnamorphic) true else null)
                    // Inserting right after the node keeps its subtree rows directly below it.
                    data.addAll(position + 1, addChangesCount)
                    if (notify) {
                        if (animate) {
                            notifyItemChanged(adapterIndex, payload)
                            notifyItemRangeInserted(adapterIndex + 1, addChangesCount.size)
                        } else {
                            // Without animation, the whole list is redrawn instead of a range
                            // update.
                            notifyDataSetChanged()
                        }
                    }
                    // This counts the inserted rows; for example, two children, one of them
                    // expanded with three leaf children, gives 5.
                    addChangesCount.size
                }
            } else {
                0
            }
        } else {
            0
        }
    }

    /**
     *
     * @param isAnamorphic 是否同时修改子节点的展开状态
     * @param animate 动画开关
     * @param notify 是否调用notifyItemRangeRemove
     */
    private fun collapse(
        @IntRange(from = 0) position: Int,
        isAnamorphic: Boolean,
        animate: Boolean,
        notify: Boolean,
        payload: Any?
    ): Int {
        val node = data[position]
        return if (node is Toggleable) {
            if (node.enabled) {
                val adapterIndex = position + headerLayoutCount
                node.enabled = false
                val subList = node.children
                if (subList.isNullOrEmpty()) {
                    notifyItemChanged(adapterIndex, payload)
                    0
                } else {
                    // Flattens the currently visible subtree to find the rows to remove; with
                    // isAnamorphic, every Toggleable descendant is also marked collapsed.
                    val removeChangesCount = flatData(subList, if (isAnamorphic) false else null)
                    data.removeAll(removeChangesCount)
                    if (notify) {
                        if (animate) {
                            notifyItemChanged(adapterIndex, payload)
                            notifyItemRangeRemoved(adapterIndex + 1, removeChangesCount.size)
                        } else {
                            notifyDataSetChanged()
                        }
                    }
                    removeChangesCount.size
                }
            } else {
                0
            }
        } else {
            0
        }
    }

    /**
     * 展开或折叠指定位置的节点，返回变化的条目数
     */
    @JvmOverloads
    fun expandOrCollapse(
        @IntRange(from = 0) position: Int,
        animate: Boolean,
        notify: Boolean,
        payload: Any? = null
    ): Int {
        // Non-toggleable nodes are left alone and report 0.
        val node = data[position]
        return if (node is Toggleable) {
            if (node.enabled) {
                // Both branches pass isAnamorphic as false, so descendants keep their own expand
                // state.
                collapse(position, false, animate, notify, payload)
            } else {
                expand(position, false, animate, notify, payload)
            }
        } else {
            0
        }
    }

    private fun flatData(withChildren: Collection<Node>, isAnamorphic: Boolean?): List<Node> {
        val fullData: ArrayList<Node> = ArrayList()
        withChildren.forEach {
            fullData.add(it)
            if (it is Toggleable) {
                // When isAnamorphic is true, children are walked whatever the node's current
                // state.
                if (isAnamorphic == true || it.enabled) {
                    val subItems = it.children
                    if (!subItems.isNullOrEmpty()) {
                        fullData.addAll(flatData(subItems, isAnamorphic))
                    }
                }
                // A non-null isAnamorphic overwrites this node's flag after its children are
                // listed.
                isAnamorphic?.also { q ->
                    it.enabled = q
                }
            } else {
                // Non-toggleable nodes contribute their children whatever flags they hold.
                val subItems = it.children
                if (!subItems.isNullOrEmpty()) {
                    fullData.addAll(flatData(subItems, isAnamorphic))
                }
            }
            // A non-null parent of a Parented node is appended after the node and its subtree.
            if (it is Parented) {
                val parentNode = it.parent
                if (parentNode != null) {
                    fullData.add(parentNode)
                }
            }
        }
        return fullData
    }
}
