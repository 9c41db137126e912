/*
 * Adds no members of its own; all of its behaviour comes from MapsHelperChild.
 */
package com.umeng.pro

internal open class MapsHelperLeaf : MapsHelperChild()
