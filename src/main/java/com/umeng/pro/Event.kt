/*
 * Stores event attributes in a string-keyed map that any caller can read or change, and reads them
 * back through typed getters. Each getter checks the exact runtime type and does not convert. If
 * the key is missing or the type differs, the getter returns 0, an empty string, false or an empty
 * list. So a value stored as Int reads as 0L through getLong.
 */
package com.umeng.pro

abstract class Event(val source: Int) {
    val data = mutableMapOf<String, Any>()
    /**
     * Putting the same key twice replaces the earlier value.
     */
    fun put(key: String, value: Any) {
        data[key] = value
    }

    fun getShort(key: String): Short {
        val value = data[key]
        if (value is Short) {
            return value
        }
        return 0
    }

    fun getString(key: String): String {
        val value = data[key]
        if (value is String) {
            return value
        }
        return ""
    }

    /**
     * Only a boxed ULong matches; toLong keeps the bits, so ULong.MAX_VALUE reads as -1L.
     */
    fun getULong(key: String): Long {
        val value = data[key]
        if (value is ULong) {
            return value.toLong()
        }
        return 0L
    }

    fun getLong(key: String): Long {
        val value = data[key]
        if (value is Long) {
            return value
        }
        return 0L
    }

    /**
     * Returns a new mutable copy, so later changes to it do not reach the stored list; element
     * types are not checked.
     */
    fun <T> getList(key: String): List<T> {
        val list = mutableListOf<T>()
        val value = data[key]
        val v = value
        if (v is List<*>) {
            list.addAll(v as List<T>)
        }
        return list
    }

    fun getInt(key: String): Int {
        val value = data[key]
        if (value is Int) {
            return value
        }
        return 0
    }

    fun getByte(key: String): Byte {
        val value = data[key]
        if (value is Byte) {
            return value
        }
        return 0
    }

    /**
     * Maps true to 1 and false to 0; a missing key or a value that is not a Boolean also gives 0.
     */
    fun getByteFromBoolean(key: String): Byte {
        val value = data[key]
        if (value is Boolean) {
            return if (value) 1 else 0
        }
        return 0
    }

    fun getBoolean(key: String): Boolean {
        val value = data[key]
        if (value is Boolean) {
            return value
        }
        return false
    }

    override fun toString(): String {
        return "IEvent(source=$source, data=$data)"
    }


}
