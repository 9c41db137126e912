/*
 * Shows the study log as a chapter tree and opens a study screen when a knowledge item is tapped.
 * Once the view exists it asks the presenter for the chapter list using the account token and
 * params.sort. The presenter answers through onChapterNodesLoaded, which builds the tree adapter.
 * Tapping a section with no children stores it in lastSelectNode and requests its knowledge list.
 * onKnowledgeNodesLoaded then hangs those results under that stored node. The presenter is bound
 * in onCreateView and released in onDestroyView.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cs.crazyschool.R
import com.velrono.data.ApiManager
import com.velrono.data.server.cspro.response.CSProStudyLogChapterRes
import com.velrono.data.server.cspro.response.CSProStudyLogRes
import com.zaltenex.newclass.cspro.activity.CSProKnowledgeReviewActivity
import com.zaltenex.newclass.cspro.activity.question.CSProPaperQuestionAnswerActivity
import com.zaltenex.newclass.utils.AccountUtils
import com.lorlanex.android.platform.BaseFragment
import com.lorlanex.android.platform.utils.DensityUtils
import com.umeng.pro.ParcelableRecord
import com.umeng.pro.TreeNode
import com.umeng.umzid.pro.TreeViewAdapter
import com.umeng.pro.NodeBinder
import com.yy.android.educommon.log.AppLogger

class CSProStudyLogChapterFragment : BaseFragment(), CSProStudyLogChapterView {
    private var params: ParcelableRecord? = null
    /**
     * Created in onCreate, bound to this view by onUpdate in onCreateView, and released by
     * onComplete in onDestroyView.
     */
    private lateinit var presenter: CSProStudyLogChapterPresenter<CSProStudyLogChapterView>
    private lateinit var adapter: TreeViewAdapter
    /**
     * Root nodes handed to the adapter; after knowledge children are added to a section, this same
     * list is passed back to setNodes so the visible rows are rebuilt.
     */
    lateinit var mNodes: List<TreeNode<CSProStudyLogChapterRes.ChapterBean>>
    /**
     * Set only in the click handler, just before loadKnowledgeList, so onKnowledgeNodesLoaded
     * knows which section the results belong to.
     */
    lateinit var lastSelectNode: TreeNode<*>

    companion object {
        @JvmStatic
        fun newInstance(params: ParcelableRecord): CSProStudyLogChapterFragment {
            val fragment = CSProStudyLogChapterFragment()
            val args = Bundle()
            args.putParcelable("params", params)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // With no arguments params stays null, and onViewCreated then requests nothing.
            params = args.getParcelable("params")
        }

        val csProApi = ApiManager.getInstance().csProApi
        presenter = CSProStudyLogChapterPresenter(csProApi)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        presenter.onUpdate(this)
        return inflater.inflate(R.layout.cspro_fragment_study_log_chapter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the onUpdate call in onCreateView.
        presenter.onComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        // Each row gets 15dp of space on the left, top and right, and none at the bottom.
        view.findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(CSProStudyLogChapterFragment.ItemSpaceDecoration())

        val _params = this.params
        if (_params != null) {
            // Runs only when params is present; the result comes back through
            // onChapterNodesLoaded, or through onError on failure.
            presenter.loadChapterList(AccountUtils.getToken(), _params.sort.toLong())
        }
    }


    override fun onEmpty() {
        TODO("not implemented")
    }

    override fun onError(t: Throwable) {
        AppLogger.error(this, t)
    }

    override fun onKnowledgeNodesLoaded(nodes: List<TreeNode<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>) {
        // When results arrive, each becomes a child of the tapped section, the section is toggled
        // open and the root list is reset. When none arrive, the section is still marked expanded
        // and the list is refreshed.
        if (nodes.isNotEmpty()) {
            for (c in nodes) {
                lastSelectNode.addChild(c)
            }
            lastSelectNode.toggleExpanded()
            adapter.setNodes(mNodes)
        } else {
            lastSelectNode.expand()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A new adapter is built on every chapter result, with binders for chapter, section and
     * knowledge rows, and it replaces the one on the RecyclerView.
     */
    override fun onChapterNodesLoaded(nodes: List<TreeNode<CSProStudyLogChapterRes.ChapterBean>>) {
        mNodes = nodes
        adapter = TreeViewAdapter(
            nodes, listOf<NodeBinder<*>>(
                ChapterNodeProvider(),
                SectionNodeProvider(),
                KnowledgeNodeProvider()
            )
        )
        adapter.setOnNodeClickListener(object : TreeViewAdapter.OnNodeClickListener {
            override fun onNodeClick(node: TreeNode<*>?, holder: RecyclerView.ViewHolder?): Boolean {
                if (holder is SectionNodeProvider.SectionViewHolder) {
                    lastSelectNode = node!!
                    // Only a section without children triggers a fetch, and only then does the
                    // handler return true; a section already filled is not fetched again.
                    if (lastSelectNode.childList.isEmpty()) {
                        val section = node.content as CSProStudyLogChapterRes.ChapterBean.SectionBean
                        presenter.loadKnowledgeList(
                            AccountUtils.getToken(), params!!.sort.toLong(),
                            section.id, section.type
                        )
                        return true
                    }
                } else if (holder is KnowledgeNodeProvider.KnowledgeViewHolder) {
                    val params = this@CSProStudyLogChapterFragment.params
                    if (params != null) {
                        val knowledge = node!!.content as CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean
                        // objType 2 opens the paper question-answer screen, with objId passed both
                        // as the first id and as the fifth argument. Any other value opens the
                        // knowledge review screen with the item's mastery and study length.
                        if (knowledge.objType == 2) {
                            CSProPaperQuestionAnswerActivity.start(
                                activity!!, knowledge.objId,
                                params.sort, params.level, knowledge.objId, knowledge.objName, params.unitId,
                                knowledge.userAnswerId.toLong(), null
                            )
                        } else {
                            CSProKnowledgeReviewActivity.launch(
                                activity!!, knowledge.objId,
                                knowledge.objName,
                                knowledge.masteryRateStr,
                                knowledge.studyLength.toLong(),
                                params.unitId, params.unitName, params.sort, params.code,
                                params.level, params.title, null
                            )
                        }
                    }
                }
                // Every path except a section fetch returns false.
                return false
            }

            override fun onExpandStateChanged(checked: Boolean, holder: RecyclerView.ViewHolder?) {

            }

        })
        // Needs the fragment's view to still exist when the chapter result arrives.
        view!!.findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
    }

    internal class ItemSpaceDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // 15dp is converted to pixels, then applied to left, top and right with a bottom of 0.
            val spacing = DensityUtils.dp2px(15f)
            outRect.set(spacing, spacing, spacing, 0)
        }
    }
}
