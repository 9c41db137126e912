/*
 * Long range with step 1 whose equality treats all empty ranges as equal.
 */
package com.umeng.pro

class LongRange2(start: Long, endInclusive: Long) : SteppedLongRange(start, endInclusive, 1L) {
    fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is LongRange2 && (isEmpty() && other.isEmpty() || first == (other).first && last == (other).last)

    /**
     * Every empty range hashes to -1, so 5..2 and EMPTY (1..0) are equal and hash alike.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    companion object {
        public val EMPTY: LongRange2 = LongRange2(1, 0)
    }
}
