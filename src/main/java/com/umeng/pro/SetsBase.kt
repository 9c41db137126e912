/*
 * Declares an empty internal open class at the end of the IterableBase inheritance chain.
 */
package com.umeng.pro

internal open class SetsBase : ListsBase() {

}
