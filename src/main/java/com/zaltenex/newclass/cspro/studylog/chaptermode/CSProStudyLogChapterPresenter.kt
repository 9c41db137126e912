package com.zaltenex.newclass.cspro.studylog.chaptermode

import com.umeng.pro.StudyApi
import com.umeng.pro.yg0
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CSProStudyLogChapterPresenter<V : StudyLogChapterView>(
    private val api: StudyApi
) : yg0<V>(), IStudyLogChapterPresenter<V> {

    fun loadChapterList(passport: String, courseId: Long) {
        i().add(api
            .g(passport, courseId)
            .flatMap(ChapterListMapper)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // The later subscribeOn(mainThread) puts this callback on the main thread, while
                // the first subscribeOn still runs the request on io.
                if (!k()) return@doOnSubscribe
                j().showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (!k()) {
                        return@subscribe
                    }
                    j().hideLoading()
                    // ChapterListMapper always emits a list, possibly empty, so the !! holds.
                    j().setChapters(it!!)
                },
                {
                    if (!k()) {
                        return@subscribe
                    }
                    j().hideLoading()
                    // A null throwable only clears loading and shows no error.
                    if (it != null) {
                        j().showError()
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
        // retry(1) sends a failing request at most twice in all. The chapter list has no retry.
        i().add(api
            .b(passport, courseId, chapter, knowledge)
            .retry(1)
            .flatMap(KnowledgeListMapper)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                if (!k()) {
                    return@doOnSubscribe
                }
                j().showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (!k()) {
                        return@subscribe
                    }
                    j().hideLoading()
                    j().setKnowledgeList(it!!)
                },
                {
                    if (!k()) return@subscribe
                    j().hideLoading()
                    if (null != it) {
                        j().onError(it)
                    }
                }
            )
        )
    }

}
