package com.zaltenex.newclass.cspro.studylog.datemode

import com.umeng.pro.bh0
import com.umeng.pro.ch0

/**
 * Presenter contract for the date-grouped study log, tied to view type V.
 */
interface IStudyLogDatePresenter<V : ch0?> : bh0<V>
