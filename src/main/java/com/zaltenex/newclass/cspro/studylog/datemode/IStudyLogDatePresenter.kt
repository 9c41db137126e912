/*
 * Declares the presenter type for the date-grouped study log screen.
 */
package com.zaltenex.newclass.cspro.studylog.datemode

import com.umeng.pro.Listener
import com.umeng.pro.LoadingView

interface IStudyLogDatePresenter<V : LoadingView?> : Listener<V>
