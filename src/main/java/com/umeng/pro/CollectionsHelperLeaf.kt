/*
 * Adds no members of its own and inherits everything from CollectionsHelper.
 */
package com.umeng.pro

internal open class CollectionsHelperLeaf : CollectionsHelper()
