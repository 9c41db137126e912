/*
 * Holds a response code, an optional JSON result and an optional message, and counts as a success
 * only when code is 0. equals and hashCode use all three fields, while toString prints only code
 * and result. With code 0 and both fields null, hashCode returns 0.
 */
package com.umeng.pro

import org.json.JSONObject

class JoinResult(val code: Int, val result: JSONObject?, val message: String?) {
    fun isSuccess(): Boolean =
        code == 0

    override fun toString(): String {
        return "Response[" +
                "code = " + code + ", " +
                "result \uff1a" + result +
                "]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinResult) return false

        if (code != other.code) return false
        if (result != other.result) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result1 = code
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        result1 = 31 * result1 + (message?.hashCode() ?: 0)
        return result1
    }
}
