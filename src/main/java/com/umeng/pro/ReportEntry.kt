package com.umeng.pro

/**
 * An uploaded log file as the log server is told of it: where it lies, until when, its size (KB)
 * and whether it was asked for (1) or sent by the user (2).
 */
class ReportEntry(
    val appIdStr: String,
    val url: String,
    val expire: String,
    val size: Int,
    val uploadType: Int,
    val callBack: ((JoinResult?) -> Unit)?
) {
    override fun toString(): String {
        return "ReportEntry(appidstr=$appIdStr, url=$url, expire=$expire, size=$size, uploadType=$uploadType)"
    }
}
