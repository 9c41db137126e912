package com.zaltenex.newclass.discover.report

import com.umeng.pro.bh0
import com.umeng.pro.ch0

interface ReportPresenter<V : ch0> : bh0<V> {
    /**
     * type uses the same 1–6 codes as ReportActivity.reportType.
     */
    fun report(token: String, id: Long, content: String, type: Int)
}
