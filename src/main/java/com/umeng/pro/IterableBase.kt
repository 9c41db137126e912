/*
 * Declares an empty internal open class at the root of the chain that ends in SetsBase.
 */
package com.umeng.pro

internal open class IterableBase {

}
