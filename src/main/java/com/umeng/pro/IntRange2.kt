/*
 * Inclusive Int range with step 1 that is empty whenever first > last; every empty range, such as
 * EMPTY (1..0), equals every other and hashes to -1.
 */
package com.umeng.pro

class IntRange2(start: Int, endInclusive: Int) : IntStepRange(start, endInclusive, 1) {

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean = other is IntRange2 && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)
    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange2 = IntRange2(1, 0)
    }
}
