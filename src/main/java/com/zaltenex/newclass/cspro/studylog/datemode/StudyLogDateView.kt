/*
 * Callbacks the presenter drives: setData for the first page, appendData for later pages, onError
 * on failure, and showNoMore or showHasMore after each successful page.
 */
package com.zaltenex.newclass.cspro.studylog.datemode

import com.velrono.data.server.cspro.response.CSProStudyLogRes
import com.umeng.pro.LoadingView
import androidx.core.util.Pair
interface StudyLogDateView : LoadingView {
    fun setData(list: MutableList<Pair<String, MutableList<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>>)
    fun onError(throwable: Throwable)
    fun appendData(list: MutableList<Pair<String, MutableList<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>>)
    fun showNoMore()
    fun showHasMore()
}
