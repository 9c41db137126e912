/*
 * Receives upload progress as an integer percentage through onProgress.
 */
package com.umeng.pro

interface UploadCallback {
    fun onProgress(percentage: Int)
}
