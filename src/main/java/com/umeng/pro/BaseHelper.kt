/*
 * Open, empty subclass of HelperBase that adds no members of its own.
 */
package com.umeng.pro

open class BaseHelper : HelperBase() {
}
