/*
 * Presenter contract for sending a content report on behalf of a loading view.
 */
package com.zaltenex.newclass.discover.report

import com.umeng.pro.Listener
import com.umeng.pro.LoadingView

interface ReportPresenter<V : LoadingView> : Listener<V> {
    fun report(token: String, id: Long, content: String, type: Int)
}
