/*
 * Maps a knowledge-list response to a flat list of TreeNodes, one per knowledge item with no
 * children, and emits it as a single-item Observable for flatMap.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode

import com.velrono.data.server.cspro.response.CSProKnowledgeListRes
import com.velrono.data.server.cspro.response.CSProStudyLogRes
import com.umeng.pro.TreeNode
import rx.Observable
import rx.functions.Func1

object KnowledgeListMapper : Func1<CSProKnowledgeListRes, Observable<MutableList<TreeNode<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>>> {
    override fun call(response: CSProKnowledgeListRes): Observable<MutableList<TreeNode<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>> {
        val result = mutableListOf<TreeNode<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>()
        // An unsuccessful response or null or empty data yields an empty list, so subscribers get
        // a list and no error.
        if (response.isSuccessful) {
            val knowledgeList = response.data
            if (!knowledgeList.isNullOrEmpty()) {
                for (knowledge in knowledgeList) {
                    val node = TreeNode(knowledge)
                    result.add(node)
                }
            }
        }

        return Observable.just(result)
    }
}
