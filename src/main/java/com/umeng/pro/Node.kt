/*
 * Declares an abstract tree node whose children list may be null.
 */
package com.umeng.pro

/**
 *  节点及其子节点
 */
abstract class Node {
    abstract val children: List<Node>?

}
