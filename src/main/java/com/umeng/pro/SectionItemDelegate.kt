/*
 * Delegate for Node items that reads its adapter as a BaseNodeAdapter, or null otherwise.
 */
package com.umeng.pro

abstract class SectionItemDelegate : ItemDelegate<Node>() {
    val sectionAdapter: BaseNodeAdapter? get() = super.adapter as? BaseNodeAdapter
}
