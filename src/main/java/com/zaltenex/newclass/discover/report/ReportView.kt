package com.zaltenex.newclass.discover.report

import com.umeng.pro.ch0

/**
 * 公共举报页面
 */
interface ReportView : ch0 {
    /**
     * This receives both unsuccessful responses and stream errors from ReportPresenterImpl.
     */
    fun showError(t: Throwable)
    fun showSuccess()
}
