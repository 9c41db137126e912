/*
 * Keyed storage of Marshallable values: single put/load, plus appended records that loadAll reads
 * back together.
 */
package com.umeng.pro

interface Cache<T : Marshallable> {
    
    fun put(key: String, t: T?): Int
    
    fun load(key: String): T?
    
    fun append(key: String, t: T)
    
    fun loadAll(key: String): Array<T>?
}
