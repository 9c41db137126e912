package com.umeng.pro

/**
 * The outcome of a log upload: 0 done, 1 no network, 2 no upload token, 3 upload failed, 4 the
 * log server did not take the report, 5 an upload already running, 6 logs are off.
 */
interface UploadStatusListener {
    fun onStatus(status: Int)
}
