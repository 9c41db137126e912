/*
 * Declares an empty internal open class that extends CollectionsBase and is extended by ListsBase.
 */
package com.umeng.pro

internal open class ArraysBase2 : CollectionsBase() {

}
