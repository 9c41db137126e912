/*
 * View callbacks for the report page: the report outcome, on top of loading state.
 */
package com.zaltenex.newclass.discover.report

import com.umeng.pro.LoadingView

/**
 * 公共举报页面
 */
interface ReportView : LoadingView {
    fun showError(t: Throwable)
    fun showSuccess()
}
