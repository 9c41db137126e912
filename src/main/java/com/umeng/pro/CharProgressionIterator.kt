/*
 * Walks from first toward last by step and stops when the current value equals last. hasNextValue
 * starts false when the step's direction cannot reach last. For example, 'a', 'c', 1 yields a, b,
 * c. Calling nextChar after the last char, or on an empty progression, throws
 * NoSuchElementException.
 */
package com.umeng.pro

class CharProgressionIterator(first: Char, private val last: Char, private val step: Int) : CharIterator() {
    private var hasNextValue = if (step > 0) first <= last else first >= last
    private var next = if (hasNextValue) first.toInt() else last.toInt()

    override fun hasNext(): Boolean = hasNextValue

    override fun nextChar(): Char {
        val value = next
        if (value == last.toInt()) {
            if (!hasNextValue) throw kotlin.NoSuchElementException()
            hasNextValue = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
