package com.zaltenex.newclass.cspro.studylog.chaptermode

import com.umeng.pro.Listener
import com.umeng.pro.LoadingView

/**
 * Presenter contract for the chapter-tree study log, tied to view type V.
 */
interface IStudyLogChapterPresenter<V : LoadingView?> : Listener<V>
