/*
 * Long progression whose constructor rejects a zero or Long.MIN_VALUE step. It sets last to the
 * final reachable element via Kotlin's internal getProgressionLastElement, which the Suppress
 * annotation makes callable; for example, 1 to 8 by 3 gives last 7.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.umeng.pro

import kotlin.internal.getProgressionLastElement

open class LongStepRange(start: Long, endInclusive: Long, step: Long) : Iterable<Long> {

    companion object

    val first: Long
    val last: Long
    private val step: Long

    init {
        if (step == 0L) {
            throw IllegalArgumentException("Step must be non-zero.")
        }
        if (step == Long.MIN_VALUE) {
            throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
        }

        this.first = start
        this.last = getProgressionLastElement(start, endInclusive, step)
        this.step = step
    }

    override fun iterator(): LongValueIterator = LongStepIterator(first, last, step)

}
