/*
 * Marker interface joining Listener with a view type; it declares no members.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode

import com.umeng.pro.Listener
import com.umeng.pro.LoadingView

interface ChapterBaseView<V : LoadingView?> : Listener<V> {

}
