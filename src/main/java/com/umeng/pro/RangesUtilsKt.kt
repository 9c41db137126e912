package com.umeng.pro

/**
 * Inclusive at both ends with step -1. Empty when to exceeds this.
 */
public infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * Returns the greater of two values.
 */
public fun Int.max(other: Int): Int = if (this < other) other else this

/**
 * Returns the smaller of two values.
 */
public fun Int.min(other: Int): Int = if (this > other) other else this
