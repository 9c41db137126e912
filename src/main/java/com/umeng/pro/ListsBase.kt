/*
 * Declares an empty internal open class that extends ArraysBase2 and is extended by SetsBase.
 */
package com.umeng.pro

internal open class ListsBase : ArraysBase2() {

}
