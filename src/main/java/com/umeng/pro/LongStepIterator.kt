/*
 * Steps from first by step and stops when it lands on last, which LongStepRange makes reachable: 1
 * to 7 by 3 yields 1, 4, 7. For an empty range, nextLong throws at once.
 */
package com.umeng.pro

import java.util.NoSuchElementException

class LongStepIterator(first: Long, last: Long, private val step: Long) : LongValueIterator() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
