/*
 * Empty open subclass of ArraysBase that adds no members.
 */
package com.umeng.pro

internal open class ArraysSupport : ArraysBase()
