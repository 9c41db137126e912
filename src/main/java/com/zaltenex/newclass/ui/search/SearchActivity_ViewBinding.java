/*
 * Looks up eight child views of a search screen's root view by resource id and stores them in the
 * matching fields of a SearchActivity, then sets those fields back to null on unbind. The
 * constructor must run on the UI thread before the activity reads the fields, and unbind may run
 * only once after that.
 */
package com.zaltenex.newclass.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the layout lacks the id or the view
        // has another type, so the layout and the field types must stay in step.
        target.mSearchET = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchET'", EditText.class);
        target.mClearInputBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear_input, "field 'mClearInputBtn'", ImageButton.class);
        target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancelTv'", TextView.class);
        target.mHotFlow = Utils.findRequiredViewAsType(source, R.id.flow_hot_word, "field 'mHotFlow'", TagFlowLayout.class);
        target.mRecentFlow = Utils.findRequiredViewAsType(source, R.id.flow_recent_word, "field 'mRecentFlow'", TagFlowLayout.class);
        target.mClearRecentBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear_recent, "field 'mClearRecentBtn'", ImageButton.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
        target.mRecentWordTv = Utils.findRequiredViewAsType(source, R.id.tv_recent_word, "field 'mRecentWordTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind call throws here. The target reference is dropped before the fields are
        // cleared, so any later call sees the bindings as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchET = null;
        target.mClearInputBtn = null;
        target.mCancelTv = null;
        target.mHotFlow = null;
        target.mRecentFlow = null;
        target.mClearRecentBtn = null;
        target.mRecyclerView = null;
        target.mRecentWordTv = null;
    }
}
