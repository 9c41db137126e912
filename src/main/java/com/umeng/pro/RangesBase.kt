/*
 * Empty open class with no members or behavior of its own.
 */
package com.umeng.pro

internal open class RangesBase
