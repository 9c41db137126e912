package com.zaltenex.newclass.cspro.studylog.chaptermode

import com.velrono.data.server.cspro.response.CSProKnowledgeListRes
import com.velrono.data.server.cspro.response.CSProStudyLogRes
import com.umeng.pro.bx
import rx.Observable
import rx.functions.Func1

object KnowledgeListMapper : Func1<CSProKnowledgeListRes, Observable<MutableList<bx<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>>> {
    override fun call(response: CSProKnowledgeListRes): Observable<MutableList<bx<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>> {
        val result = mutableListOf<bx<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>()
        // A failed or empty response yields an empty list. Otherwise there is one childless node
        // per entry, in response order.
        if (response.isSuccessful) {
            val knowledgeList = response.data
            if (!knowledgeList.isNullOrEmpty()) {
                for (knowledge in knowledgeList) {
                    val node = bx(knowledge)
                    result.add(node)
                }
            }
        }

        return Observable.just(result)
    }
}
