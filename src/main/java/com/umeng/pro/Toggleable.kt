/*
 * Adds an enabled flag, true by default, to Node; children stay abstract.
 */
package com.umeng.pro

/**
 * 添加控制
 */
abstract class Toggleable : Node() {

    var enabled: Boolean = true
}
