/*
 * Adds no members of its own; all of its behaviour comes from SequenceBase.
 */
package com.umeng.pro

internal open class SequenceHelper : SequenceBase()
