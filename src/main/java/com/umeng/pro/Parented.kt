/*
 * Declares an interface for objects that expose an optional parent Node.
 */
package com.umeng.pro

/**
 *  持有父节点
 */
interface Parented {

    val parent: Node?
}
