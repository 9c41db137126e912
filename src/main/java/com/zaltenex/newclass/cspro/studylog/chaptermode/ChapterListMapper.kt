/*
 * Turns a study-log chapter response into a two-level tree: one TreeNode per chapter, with a
 * ToggleableNode child for each entry in that chapter's list, wrapped in a single-item Observable
 * for use in flatMap.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode

import com.velrono.data.server.cspro.response.CSProStudyLogChapterRes
import com.umeng.pro.TreeNode
import rx.Observable
import rx.functions.Func1

object ChapterListMapper : Func1<CSProStudyLogChapterRes, Observable<MutableList<TreeNode<CSProStudyLogChapterRes.ChapterBean>>>> {
    override fun call(response: CSProStudyLogChapterRes): Observable<MutableList<TreeNode<CSProStudyLogChapterRes.ChapterBean>>> {
        val result = mutableListOf<TreeNode<CSProStudyLogChapterRes.ChapterBean>>()
        // A failed response, or one with null or empty data, still emits an empty list rather than
        // an error.
        if (response.isSuccessful) {
            val chapters = response.data
            if (!chapters.isNullOrEmpty()) {
                // each chapter becomes a node holding its sections as child nodes
                for (chapter in chapters) {
                    val node = TreeNode(chapter)
                    for (childChapter in chapter.list) {
                        // Children start disabled, and each is linked both ways: its parent is set
                        // to the chapter node, and it is added to that node's childList.
                        val child = ToggleableNode(childChapter).apply { isEnabled = false }
                        child.setParent(node)
                        node.childList.add(child)
                    }
                    result.add(node)
                }
            }
        }

        return Observable.just(result)
    }
}
