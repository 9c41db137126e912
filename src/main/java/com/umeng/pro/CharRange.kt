/*
 * Chars from start to endInclusive with step 1, empty when first > last. Every empty range equals
 * every other empty range and hashes to -1. A non-empty range hashes as 31*first+last, so 'a'..'c'
 * gives 3106.
 */
package com.umeng.pro

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1) {

    fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        if (other is CharRange)
            return isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last
        return false
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (31 * first.toInt() + last.toInt())
    }

    override fun toString(): String = "$first..$last"

    companion object {

        val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
