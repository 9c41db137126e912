/*
 * Callbacks the chapter fragment implements to receive presenter results: the chapter tree, the
 * knowledge nodes for one section, an empty result, or an error.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode

import com.velrono.data.server.cspro.response.CSProStudyLogChapterRes
import com.velrono.data.server.cspro.response.CSProStudyLogRes
import com.umeng.pro.LoadingView
import com.umeng.pro.TreeNode

interface CSProStudyLogChapterView : LoadingView {
    fun onEmpty()

    fun onError(t: Throwable)

    fun onChapterNodesLoaded(nodes: List<TreeNode<CSProStudyLogChapterRes.ChapterBean>>)
    fun onKnowledgeNodesLoaded(nodes: List<TreeNode<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>)

}
