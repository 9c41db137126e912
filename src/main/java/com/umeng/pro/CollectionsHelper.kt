/*
 * Adds an array's elements to a collection through its list view and returns whether the receiver
 * changed. JvmStatic lets Java call this as a static method.
 */
package com.umeng.pro

internal open class CollectionsHelper : SequenceHelperChild() {
    companion object {
        @JvmStatic
        fun <T> addAll(receiver: MutableCollection<in T>, elements: Array<out T>): Boolean {
            return receiver.addAll(elements.asList())
        }
    }
}
