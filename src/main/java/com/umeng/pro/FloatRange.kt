/*
 * A float range where all empty ranges count as equal.
 */
package com.umeng.pro

class FloatRange(private val start: Float, private val end: Float) {
    /**
     * This is also true when either bound is NaN, because any comparison with NaN is false.
     */
    fun isEmpty() = !(start <= end)

    override fun equals(other: Any?): Boolean {
        if (other is FloatRange) {
            if (this.isEmpty() && other.isEmpty()) {
                return true
            }
            return this.start == other.start && this.end == other.end
        }
        return false
    }

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * start.hashCode() + end.hashCode())

    override fun toString(): String = "$start..$end"
}
