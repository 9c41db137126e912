/*
 * Shows a study log by date as a pull-to-refresh, load-more list backed by StudyLogDatePresenter
 * and StudyLogDateAdapter. The ParcelableRecord passed to newInstance travels through the fragment
 * arguments, is read in onCreate, and its sort value is passed as a Long with the current account
 * token to every refresh and load-more request. The view setup in onViewCreated attaches the
 * fragment to the presenter and starts the first refresh. The presenter then calls back into the
 * loading, has-more, setData and appendData methods.
 */
package com.zaltenex.newclass.cspro.studylog.datemode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrono.data.ApiManager
import com.velrono.data.server.cspro.response.CSProStudyLogRes
import com.zaltenex.newclass.R
import com.zaltenex.newclass.utils.AccountUtils
import com.lorlanex.android.platform.BaseFragment
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView
import com.umeng.pro.ParcelableRecord
import androidx.core.util.Pair
import com.yy.android.educommon.log.AppLogger
import kotlin.jvm.JvmStatic

class CSProStudyLogDateFragment : BaseFragment(), StudyLogDateView {
    companion object Factory {
        @JvmStatic
        fun newInstance(params: ParcelableRecord) = CSProStudyLogDateFragment().apply {
            val bundle = Bundle().apply {
                putParcelable("params", params)
            }
            arguments = bundle
        }
    }

    lateinit var presenter: StudyLogDatePresenter<StudyLogDateView>

    /**
     * Assigned only in onViewCreated when params is present; setData and appendData depend on it.
     */
    lateinit var adapter: StudyLogDateAdapter

    /**
     * Stays null when the fragment has no arguments, and then no list is set up and no request is
     * made.
     */
    private var params: ParcelableRecord? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            params = getParcelable("params")
        }

        presenter = StudyLogDatePresenter(ApiManager.getInstance().csProApi)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.cs.crazyschool.R.layout.cspro_fragment_study_log_date, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown; a new view gets the fragment re-attached through onUpdate
        // in onViewCreated.
        presenter.onComplete()
    }

    override fun onError(error: Throwable) {
        AppLogger.error(this, error)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.loadMoreRecyclerView).recyclerView.layoutManager = LinearLayoutManager(activity!!.applicationContext, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.loadMoreRecyclerView).recyclerView.addItemDecoration(SpacingItemDecoration())
        // Pull-down calls refresh and scroll-to-end calls loadMore, both with the same sort and
        // token; neither does anything without params.
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.loadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.OnPullLoadMoreListener {
            override fun onRefresh() {
                params?.apply {
                    presenter.refresh(this.sort.toLong(), AccountUtils.getToken())
                }
            }

            override fun onLoadMore() {
                params?.apply {
                    presenter.loadMore(this.sort.toLong(), AccountUtils.getToken())
                }
            }
        })
        // The adapter is created and installed before onUpdate and refresh, so it already exists
        // when the presenter delivers setData.
        params?.apply {
            adapter = StudyLogDateAdapter(this)
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.loadMoreRecyclerView).recyclerView.adapter = adapter

            presenter.onUpdate(this@CSProStudyLogDateFragment)
            presenter.refresh(this@apply.sort.toLong(), AccountUtils.getToken())
        }
    }

    override fun showLoading() {
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.loadMoreRecyclerView).isRefreshing = true
    }

    override fun showHasMore() {
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.loadMoreRecyclerView).setHasMore(true)
    }

    override fun showNoMore() {
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.loadMoreRecyclerView).setHasMore(false)
    }

    override fun hideLoading() {
        // Clears both the refresh spinner and the load-more state, because either kind of request
        // ends here.
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.loadMoreRecyclerView).isRefreshing = false
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.loadMoreRecyclerView).finishLoadMore()
    }

    override fun setData(data: MutableList<Pair<String, MutableList<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>>) {
        // Replaces all sections; each Pair holds a String with the knowledge items grouped under
        // it.
        adapter.setSections(data)
        adapter.notifyDataSetChanged()
    }

    override fun appendData(data: MutableList<Pair<String, MutableList<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>>) {
        // Adds the new sections to the existing ones for load-more, then redraws the whole list.
        adapter.addData(data)
        adapter.notifyDataSetChanged()
    }
}
