/*
 * Declares a contract that builds animators for a parent view, returned as an array.
 */
package com.umeng.pro

import android.animation.Animator
import android.view.View

interface AnimatorProvider {
    fun createAnimators(parent: View): Array<Animator>
}
