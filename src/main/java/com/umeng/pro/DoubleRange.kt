/*
 * A closed range of doubles that is empty unless start <= endInclusive, so a NaN bound makes it
 * empty. All empty ranges are equal and hash to -1. Non-empty ranges compare both bounds and hash
 * as 31*start+end.
 */
package com.umeng.pro

private class DoubleRange {


 
    private var start: Double = 0.0

 
 
    private var endInclusive: Double = 0.0


    fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean {
        if (other !is DoubleRange) return false

        return isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (31 * start.hashCode() + endInclusive.hashCode())
    }

    override fun toString(): String = "$start..$endInclusive"

}
