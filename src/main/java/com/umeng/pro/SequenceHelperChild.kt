/*
 * Adds no members of its own; all of its behaviour comes from SequenceHelper.
 */
package com.umeng.pro

internal open class SequenceHelperChild : SequenceHelper()
