/*
 * Chars from start toward endInclusive by a non-zero step, iterated by CharProgressionIterator.
 * That iterator stops only when it reaches last exactly, so last must be reachable from first in
 * whole steps.
 */
package com.umeng.pro

open class CharProgression(
    start: Char, endInclusive: Char, 
    private val step: Int
) : Iterable<Char> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

 
    val first: Char = start
 
    val last: Char = kotlin.internal.a.b(start.toInt(), endInclusive.toInt(), step).toChar()

    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    companion object
}
