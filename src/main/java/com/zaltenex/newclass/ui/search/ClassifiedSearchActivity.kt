/*
 * A search screen that takes a keyword and a type from its launching intent, puts the keyword in
 * the input box and asks a DiscoverSearchPresenter for results as soon as it is created. Keyboard
 * search, pull-to-refresh and load-more all send the current keyword and type to the presenter.
 * The presenter answers through the SearchResultView methods below, which hand sections to
 * SearchResultAdapter and set the list's refresh and load-more state. The adapter, listeners and
 * presenter are all set up in onCreate before the first search, and the presenter's onComplete
 * runs in onDestroy.
 */
package com.zaltenex.newclass.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cs.crazyschool.R as CsR
import com.velrono.data.ApiManager
import com.zaltenex.newclass.R
import com.zaltenex.newclass.base.AppBaseActivity
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView
import androidx.core.util.Pair
import com.yy.android.educommon.log.AppLogger

class ClassifiedSearchActivity : AppBaseActivity(), SearchResultView {
    companion object {
        @JvmStatic
        fun startSearch(context: Context, keyword: String, type: String) {
            // onCreate reads both extras back with a non-null assertion, so the key strings here
            // and there must match.
            val intent = Intent(context, ClassifiedSearchActivity::class.java)
            intent.putExtra("keyword", keyword).putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Set from the intent extra and then from each accepted search action; the pull listener reads
     * this field, not the text box, so edits that were never submitted are not searched.
     */
    private lateinit var keyword: String
    lateinit var type: String
    lateinit var mAdapter: SearchResultAdapter
    lateinit var mPresenter: DiscoverSearchPresenter<SearchResultView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(CsR.layout.activity_classified_search)
        // getStringExtra gives null when the extra is absent, so starting this screen without both
        // extras throws here.
        keyword = intent.getStringExtra("keyword")!!
        type = intent.getStringExtra("type")!!
        findViewById<ImageView>(R.id.iv_back).also {
            it.setOnClickListener {
                finish()
            }
        }
        val etSearch = findViewById<EditText>(R.id.et_search)
        etSearch.addTextChangedListener(object : TextWatcher { //输入框监听改变事件
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The clear button is visible only while the box holds text.
            override fun afterTextChanged(s: Editable?) {
                val clear = findViewById<ImageButton>(R.id.btn_clear_input)
                if (TextUtils.isEmpty(s.toString())) {
                    clear.visibility = View.GONE
                } else {
                    clear.visibility = View.VISIBLE
                }
            }
        })
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled; returning false for any other action
                // leaves it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //获取输入内容
                    //点击搜索按钮执行搜索
                    val text = etSearch.text.toString().trim { it <= ' ' }
                    // A blank or whitespace-only query shows a toast and consumes the action
                    // without searching. The keyword field keeps the last submitted query, so a
                    // later pull-to-refresh reuses it.
                    if (text.isEmpty()) {
                        ToastUtil.showMessage(view.context, getString(CsR.string.message_keyword_required))
                        return true
                    }
                    keyword = text
                    performSearch(keyword)
                    return true
                }
                return false
            }
        })
        findViewById<ImageButton>(R.id.btn_clear_input).also {
            it.setOnClickListener {
                // Clearing the text fires afterTextChanged, which hides this button again.
                etSearch.setText(null)
            }
        }
        findViewById<TextView>(R.id.tv_cancel).also {
            it.setOnClickListener {
                finish()
            }
        }
        mAdapter = SearchResultAdapter(this)
        findViewById<PullLoadMoreRecyclerView>(R.id.recycler_view).recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ClassifiedSearchActivity, RecyclerView.VERTICAL, false)
            this.adapter = mAdapter
        }
        findViewById<PullLoadMoreRecyclerView>(R.id.recycler_view).also {
            it.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.OnPullLoadMoreListener {
                override fun onRefresh() {
                    // Both refresh and load more use the stored keyword and type.
                    mPresenter.refresh(keyword, type)
                }

                override fun onLoadMore() {
                    mPresenter.loadNextPage(keyword, type)
                }
            })
        }
        // mPresenter is lateinit, so it must be assigned and given this view through onUpdate
        // before performSearch runs at the end of onCreate.
        mPresenter =
            DiscoverSearchPresenter(ApiManager.getInstance().pushApi)
        mPresenter.onUpdate(this)
        // Setting the text also runs the watcher, so the clear button shows for a non-empty
        // starting keyword.
        etSearch.setText(keyword)
        performSearch(keyword)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onComplete()
    }

    /**
     * The adapter gets the keyword before the request starts; results arrive later through
     * showSearchResults or showSearchError.
     */
    private fun performSearch(text: String) {
        mAdapter.setKeyword(text)
        mPresenter.refresh(text, type)
    }

    /**
     * Stops both the refresh and the load-more indicators so the list can be pulled again; items
     * already shown stay in place.
     */
    override fun showSearchError(error: Throwable?) {
        AppLogger.error(this, error)
        findViewById<PullLoadMoreRecyclerView>(R.id.recycler_view).also {
            it.isRefreshing = false
            it.finishLoadMore()
        }
    }

    override fun showHotKeywords(suggestions: MutableList<String>) {
    }

    override fun showSearchResults(result: MutableList<Pair<String, MutableList<SearchItem<*>>>>) {
        findViewById<PullLoadMoreRecyclerView>(R.id.recycler_view).also {
            it.finishLoadMore()
        }
        // A first page replaces every section, and the whole list is redrawn.
        mAdapter.setSections(result)
        mAdapter.notifyDataSetChanged()
    }

    override fun appendResults(result: MutableList<Pair<String, MutableList<SearchItem<*>>>>) {
        findViewById<PullLoadMoreRecyclerView>(R.id.recycler_view).also {
            it.finishLoadMore()
        }
        // Only the first section of a later page is added; with the presenter here, that is the
        // topic section when topics came back, otherwise the article section.
        mAdapter.addSectionItems(result.get(0))
        mAdapter.notifyDataSetChanged()
    }

    override fun enableLoadMore() {
        findViewById<PullLoadMoreRecyclerView>(R.id.recycler_view).also {
            // The presenter calls this or disableLoadMore from the size of each topic page.
            it.hasMore = true
        }
    }

    override fun disableLoadMore() {
        findViewById<PullLoadMoreRecyclerView>(R.id.recycler_view).also {
            it.hasMore = false
        }
    }

    override fun showHotKeywordsError(error: Throwable?) {
    }
}
