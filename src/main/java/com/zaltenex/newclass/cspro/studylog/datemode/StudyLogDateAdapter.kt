/*
 * Shows study log knowledge items grouped by date in a sectioned list, where each row may carry
 * its date header and gets a background marking its place in the group. addData builds the
 * sections list page by page, merging a page's first date into the last shown group when the date
 * strings match. Each bound row stores its item and date as view tags. The click listener reads
 * those tags to open either a paper answer screen or a knowledge review screen, passing along the
 * shared params.
 */
package com.zaltenex.newclass.cspro.studylog.datemode

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cs.crazyschool.R
import com.velrono.data.server.cspro.response.CSProStudyLogRes
import com.zaltenex.newclass.cspro.activity.CSProKnowledgeReviewActivity
import com.zaltenex.newclass.cspro.activity.question.CSProPaperQuestionAnswerActivity
import com.lorlanex.android.platform.widgets.SectionedRecyclerAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.pro.ParcelableRecord
import androidx.core.util.Pair
class StudyLogDateAdapter(params: ParcelableRecord) : SectionedRecyclerAdapter<String, CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean, StudyLogDateAdapter.DateViewHolder>() {
    /**
     * Handed to every holder's click listener, which takes the extra arguments for both target
     * screens from it.
     */
    private val params: ParcelableRecord

    init {
        this.params = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        return DateViewHolder(params, LayoutInflater.from(parent.context).inflate(R.layout.cspro_item_study_log_date, parent, false))
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            val section = getSectionForPosition(position)
            // First adapter position of this date group; the header is shown only on that row, so
            // each date label appears once.
            val sectionPosition = getPositionForSection(section)
            if (position == sectionPosition) {
                holder.sectionView.visibility = View.VISIBLE
                holder.sectionNameView.text = sections[section].first
            } else {
                holder.sectionView.visibility = View.GONE
            }
            // The background marks the item's place inside its date group
            if (sections[section].second?.size ?: 0 > 0) {
                // For example, a group of 3 rows starting at position 5 gets the start background
                // at 5, white at 6 and the end background at 7, while a one-row group gets the
                // whole-group background.
                if (sections[section].second?.size ?: 0 == 1) {
                    holder.containerView.setBackgroundResource(R.drawable.cspro_bg_study_log_group)
                } else if (position == sectionPosition) {
                    holder.containerView.setBackgroundResource(R.drawable.cspro_bg_study_log_group_start)
                } else if (position == sectionPosition + (sections[section].second?.size ?: 0) - 1) {
                    holder.containerView.setBackgroundResource(R.drawable.cspro_bg_study_log_group_end)
                } else {
                    holder.containerView.setBackgroundColor(Color.WHITE)
                }
                holder.titleView.text = item.objName
                // Rows with objType 2 show no mastery rate, and a click on them opens the paper
                // answer screen instead of the knowledge review.
                if (item.objType == 2) {
                    holder.statusView.visibility = View.GONE
                } else {
                    holder.statusView.visibility = View.VISIBLE
                    holder.statusView.text = item.masteryRateStr
                }
                // Set on every bind because holders are recycled; onClick reads both tags back
                // instead of keeping its own reference to the item.
                holder.itemView.tag = item
                holder.itemView.setTag(R.id.tag_id, sections[section].first)
            }
        }
    }


    class DateViewHolder(params: ParcelableRecord, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val sectionView: View
        val statusView: TextView
        val sectionNameView: TextView
        val containerView: View

        init {
            titleView = itemView.findViewById(R.id.title)
            sectionView = itemView.findViewById(R.id.g_section)
            statusView = itemView.findViewById(R.id.status)
            sectionNameView = itemView.findViewById(R.id.tv_section_name)
            containerView = itemView.findViewById(R.id.container)
            // One listener per holder, made once; it learns which item was clicked only from the
            // view tags at click time.
            this.itemView.setOnClickListener(ItemClickListener(params))
        }

        class ItemClickListener(params: ParcelableRecord) : View.OnClickListener {
            private val params: ParcelableRecord

            init {
                this.params = params
            }

            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // These casts rely on the row having been bound with a non-null item, since the
                // tags are only set inside that branch of onBindViewHolder.
                val item = v.tag as CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean
                val date = v.getTag(R.id.tag_id) as String
                if(item.objType==2){
                    CSProPaperQuestionAnswerActivity.start(v.context, item.objId, params.sort, params.level,  item.objId, item.objName, params.unitId, item.userAnswerId.toLong(),null)
                }else{
                    CSProKnowledgeReviewActivity.launch(v.context, item.objId, item.objName, item.masteryRateStr, item.studyLength.toLong(), params.unitId, params.unitName, params.sort, params.code, params.level, params.title, date)
                }
                // Reports the click to Sensors Data analytics after the target screen has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        }
    }

    /**
     * The first call stores the caller's list itself as sections, and a merge removes the first
     * pair from the caller's list, so later changes to that list show up in the adapter.
     */
    fun addData(data: MutableList<Pair<String, MutableList<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>>) {
        if(sections.isNullOrEmpty()){
            this.sections = data
        }else{
            // A page may continue the date of the last shown group; join them into one group
            if(sections.last().first == data.first().first){
                data.first().second?.let { sections.last().second?.addAll(it) }
                // Dropped after its items were moved into the existing group, so addAll does not
                // add a second header for the same date.
                data.removeAt(0)
            }
            sections.addAll(data)
        }
    }
}
