/*
 * Adds no members of its own; all of its behaviour comes from MapsHelper.
 */
package com.umeng.pro

internal open class MapsHelperChild : MapsHelper()
