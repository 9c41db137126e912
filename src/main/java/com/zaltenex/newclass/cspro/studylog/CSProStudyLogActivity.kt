/*
 * Hosts the study log in one of two fragments, the date view or the chapter view, both built from
 * the same record that start() places in the launching intent. The title bar's right button swaps
 * them with a fade, and mode records which one is shown so the next tap goes the other way. On a
 * fresh create the date fragment is added. After recreation the fragment manager restores
 * whichever fragment was showing, so mode and the button text are rebuilt by looking for the
 * chapter fragment's tag.
 */
package com.zaltenex.newclass.cspro.studylog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.cs.crazyschool.R
import com.zaltenex.newclass.base.AppBaseActivity
import com.zaltenex.newclass.cspro.studylog.chaptermode.CSProStudyLogChapterFragment
import com.zaltenex.newclass.cspro.studylog.datemode.CSProStudyLogDateFragment
import com.lorlanex.android.platform.widgets.TitleBar
import com.umeng.pro.ParcelableRecord

class CSProStudyLogActivity : AppBaseActivity() {
    /**
     * 1 means the date fragment is shown and 2 the chapter fragment; the right-button handler
     * reads this to choose which fragment replaces the current one.
     */
    var mode = 1

    companion object {
        @JvmStatic
        fun start(context: Context, params: ParcelableRecord) {
            val intent = Intent(context, CSProStudyLogActivity::class.java)
            intent.putExtra("extra_params", params)
            context.startActivity(intent)
        }
    }

    lateinit var params: ParcelableRecord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cspro_study_log)

        // Read before either fragment is built, since both newInstance calls receive this same
        // record.
        params = intent.getParcelableExtra("extra_params")

        val supportFragmentManager = supportFragmentManager
        // Add only on a fresh create; after recreation the restored fragment is already in the
        // container, and adding here would stack a second one.
        if (savedInstanceState == null) {
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(
                R.id.fragment_content,
                CSProStudyLogDateFragment.newInstance(params),
                "tag_date_f"
            )
            fragmentTransaction.commit()
        } else if (supportFragmentManager.findFragmentByTag("tag_chapter_f") != null) {
            mode = 2
            findViewById<TitleBar>(R.id.titleBar).setRightText("日期模式")
        }

        findViewById<TitleBar>(R.id.titleBar).setOnRightClickListener(object : TitleBar.OnRightClickListener {
            override fun onRightClick(v: View, titleBar: TitleBar) {
                val fm = supportFragmentManager
                val ft = fm.beginTransaction()
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                if (mode == 1) {
                    mode = 2
                    titleBar.setRightText("日期模式")
                    // replace removes the current fragment, so only one is ever in
                    // fragment_content; the tag is the one the recreation check above looks for.
                    ft.replace(
                        R.id.fragment_content,
                        CSProStudyLogChapterFragment.newInstance(params),
                        "tag_chapter_f"
                    )
                    ft.commit()
                } else {
                    mode = 1
                    titleBar.setRightText("章节模式")
                    ft.replace(
                        R.id.fragment_content,
                        CSProStudyLogDateFragment.newInstance(params),
                        "tag_date_f"
                    )
                    ft.commit()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
