/*
 * Loads a course's study-log chapters, or the knowledge items under one chapter, from StudyApi and
 * hands them to the attached view as tree nodes. Both load methods follow one path: the request
 * runs on an io thread, and a mapper object turns the response into a node list inside flatMap.
 * The view shows loading when the call starts and hides it when a result or error arrives on the
 * main thread. Each subscription goes into the presenter's subscription collection. Every view
 * call is guarded by isViewAttached(), so a result that arrives after the view detaches is
 * dropped.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode

import com.umeng.pro.StudyApi
import com.umeng.pro.BasePresenter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CSProStudyLogChapterPresenter<V : CSProStudyLogChapterView>(
    private val api: StudyApi
) : BasePresenter<V>(), IStudyLogChapterPresenter<V> {

    fun loadChapterList(passport: String, courseId: Long) {
        getSubscriptions().add(api
            .getStudyLogChapter(passport, courseId)
            .flatMap(ChapterListMapper)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // The subscribeOn placed after doOnSubscribe makes this action run on the main
                // thread, while the earlier subscribeOn keeps the request itself on io.
                if (!isViewAttached()) return@doOnSubscribe
                getView().showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (!isViewAttached()) {
                        return@subscribe
                    }
                    getView().hideLoading()
                    // The non-null assertion holds because ChapterListMapper always emits a list,
                    // which is empty when the response fails or has no data.
                    getView().onChapterNodesLoaded(it!!)
                },
                {
                    if (!isViewAttached()) {
                        return@subscribe
                    }
                    getView().hideLoading()
                    // Loading is hidden before the error check, so the spinner stops even when no
                    // error is passed on.
                    if (it != null) {
                        getView().onError(it)
                    }
                }
            )
        )
    }

    fun loadKnowledgeList(
        passport: String,
        courseId: Long,
        chapter: Long,
        knowledge: Int
    ) {
        getSubscriptions().add(api
            .getStudyLogById(passport, courseId, chapter, knowledge)
            .retry(1)
            .flatMap(KnowledgeListMapper)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                if (!isViewAttached()) {
                    return@doOnSubscribe
                }
                getView().showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (!isViewAttached()) {
                        return@subscribe
                    }
                    getView().hideLoading()
                    // KnowledgeListMapper always emits a list, so the assertion holds.
                    getView().onKnowledgeNodesLoaded(it!!)
                },
                {
                    if (!isViewAttached()) return@subscribe
                    getView().hideLoading()
                    if (null != it) {
                        getView().onError(it)
                    }
                }
            )
        )
    }

}
