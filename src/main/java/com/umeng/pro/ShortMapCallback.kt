/*
 * Callback that receives a map from Short keys to String values.
 */
package com.umeng.pro

interface ShortMapCallback {
    fun onMapReceived(map: HashMap<Short, String>)
}
