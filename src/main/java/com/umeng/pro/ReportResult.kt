/*
 * Result codes: success 0, failure 1, error 2, read through the getters.
 */
package com.umeng.pro

object ReportResult {
    const val SUCCESS = 0
    var FAILURE = 1
    var ERROR = 2

    val success: Int
        get() = SUCCESS

    val failure: Int
        get() = FAILURE

    val error: Int
        get() = ERROR
}
