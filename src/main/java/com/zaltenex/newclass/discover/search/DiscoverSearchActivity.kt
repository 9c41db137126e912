/*
 * Shows the discover search layout and does nothing beyond inflating activity_discover_search in
 * onCreate.
 */
package com.zaltenex.newclass.discover.search

import android.os.Bundle
import com.cs.crazyschool.R
import com.zaltenex.newclass.base.AppBaseActivity

class DiscoverSearchActivity : AppBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_search)
    }
}
