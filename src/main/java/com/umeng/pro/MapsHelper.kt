/*
 * Adds no members of its own; all of its behaviour comes from MapsBase.
 */
package com.umeng.pro

internal open class MapsHelper : MapsBase()
