/*
 * Reads values from the app's private app_pref shared preferences; getOaid returns the key_oaid
 * entry, or the default when the key is unset.
 */
package com.zaltenex.newclass.storage

import android.content.Context

object AppPrefs {

    private fun getPrefs(context: Context) =
            context.getSharedPreferences("app_pref", Context.MODE_PRIVATE)

    /**
     * 获取OAID，如果没有会返回空字符串
     */
    fun getOaid(context: Context): String? {
        return getPrefs(context).getString("key_oaid", "")
    }

}
