/*
 * Declares an empty internal open class between IterableBase and ArraysBase2 in the inheritance
 * chain.
 */
package com.umeng.pro

internal open class CollectionsBase : IterableBase() {

}
