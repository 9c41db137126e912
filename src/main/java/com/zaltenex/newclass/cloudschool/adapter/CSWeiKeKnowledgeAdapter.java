/*
 * Shows a part's tasks in a RecyclerView, followed by one paper row when the part has a paper, all
 * taken from a single CSWeiKePartTaskListBean given to setData. getItemCount counts the tasks and
 * adds one for a non-null paper. onBindViewHolder splits rows the same way: positions below
 * taskList's size bind a task, and the remaining position binds the paper. Every row uses the same
 * layout and KnowledgeViewHolder, showing or hiding badge views for each row. setData does not
 * notify the adapter, so the caller refreshes the list after setting data.
 */
package com.zaltenex.newclass.cloudschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.zaltenex.newclass.cloudschool.CSWeiKeKnowledgeDetailActivity;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 知识点Adapter
 **/
public class CSWeiKeKnowledgeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stays null until setData is called. getItemCount then returns 0, so onBindViewHolder is
     * never asked to read it while it is null.
     */
    private CSWeiKePartTaskListBean data;
    /**
     * Passed to both the paper screen and the detail screen. categoryId below goes only to the
     * detail screen.
     */
    private int courseId;
    private int categoryId;

    public CSWeiKeKnowledgeAdapter(Context context, int courseId, int categoryId) {
        this.context = context;
        this.courseId = courseId;
        this.categoryId = categoryId;
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            int size = 0;
            List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList = data.taskList;
            CSWeiKePartTaskListBean.CSWeiKePartPaperBean paper = data.paper;
            if (taskList == null) {
                if (paper != null ) {
                    size = 1;
                }
            } else {
                size = taskList.size();
                if (paper != null) {
                    size += 1;
                }
            }
            return size;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        KnowledgeViewHolder contentHolder = (KnowledgeViewHolder) holder;
        List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList = data.taskList;

        // The paper row comes after all tasks. With 3 tasks, position 3 takes this branch, as does
        // every position when taskList is null.
        if (taskList == null || taskList.size() <= position) {
            // 显示作业
            if (data.paper != null) {
                // These badges belong only to task rows. They are hidden here because a recycled
                // holder that last showed a task could still have them visible.
                contentHolder.highFrequencyView.setVisibility(View.GONE);
                contentHolder.videoView.setVisibility(View.GONE);
                contentHolder.collectionView.setVisibility(View.GONE);
                contentHolder.finishStatusView.setVisibility(View.VISIBLE);
                contentHolder.titleView.setText(data.paper.title);
                // Any positive lastAnswerTime counts as answered. Zero or a negative value shows
                // the not-answered text.
                if (data.paper.lastAnswerTime > 0) {
                    contentHolder.finishStatusView.setText("已做题");
                } else {
                    contentHolder.finishStatusView.setText("未做题");
                }
                contentHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Sends the paper's id and title together with courseId. The other
                        // arguments are fixed for every paper row.
                        PaperQuestionAnswerActivity.launchWithPart(context, 0, 0,
                                data.paper.paperId, false, 6, data.paper.title, courseId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean = taskList.get(position);
            CSWeiKePartTaskListBean.CSWeiKePartKnowledgeBean knowledge = bean.knowledge;

            // The high-frequency badge shows only when knowledge is present and highFrequency is
            // exactly 2.
            if (knowledge != null && knowledge.highFrequency == 2) {
                contentHolder.highFrequencyView.setVisibility(View.VISIBLE);
            } else {
                contentHolder.highFrequencyView.setVisibility(View.GONE);
            }

            if (bean.lessonId > 0) {
                contentHolder.videoView.setVisibility(View.VISIBLE);
            } else {
                contentHolder.videoView.setVisibility(View.GONE);
            }

            if (bean.collection == 1) {
                contentHolder.collectionView.setVisibility(View.VISIBLE);
            } else {
                contentHolder.collectionView.setVisibility(View.GONE);
            }

            // Only status 2 shows the learned label. Any other status hides the status view,
            // whereas the paper row always shows it.
            if (bean.status == 2) {
                contentHolder.finishStatusView.setVisibility(View.VISIBLE);
                contentHolder.finishStatusView.setText("已学习");
            } else {
                contentHolder.finishStatusView.setVisibility(View.GONE);
            }

            contentHolder.titleView.setText(bean.title);
            contentHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Passes the whole bean and the row position. Because tasks come first, the
                    // position is also the task's index in taskList.
                    CSWeiKeKnowledgeDetailActivity.start(context, data, courseId, 0, categoryId, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because tasks and the paper share one layout.
        return new KnowledgeViewHolder(initItemLayoutInflater(parent, R.layout.item_cs_weike_knowledge));
    }

    public class KnowledgeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleView;
        public View highFrequencyView;
        public View videoView;
        public View collectionView;
        public TextView finishStatusView;

        public KnowledgeViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.item_cs_weike_knowledge_list_root_view);
            titleView = (TextView) v.findViewById(R.id.item_cs_weike_knowledge_title);
            highFrequencyView = v.findViewById(R.id.item_cs_weike_knowledge_high_frequency_view);
            videoView = v.findViewById(R.id.item_cs_weike_knowledge_video_view);
            collectionView = v.findViewById(R.id.item_cs_weike_knowledge_collection_view);
            finishStatusView = (TextView) v.findViewById(R.id.item_cs_weike_knowledge_finish_status);
        }
    }

    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Only replaces the reference, so rows already on screen keep their old content until the list
     * is refreshed.
     */
    public void setData(CSWeiKePartTaskListBean partTaskListBean) {
        data = partTaskListBean;
    }
}
