/*
 * Defines a serializable base for function objects that have a fixed arity and render through
 * Kotlin reflection.
 */
package com.umeng.pro

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
