/*
 * Binds knowledge-point rows of the study-log tree with view type 2, next to chapters (0) and
 * sections (1). It supplies the item layout and builds a holder with title and status text views.
 * On bind it fills them from the node's knowledge bean with its object name and mastery-rate
 * string.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode;

import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.response.CSProStudyLogRes;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.TreeNode;
import com.umeng.pro.NodeBinder;

public class KnowledgeNodeProvider extends NodeBinder<KnowledgeNodeProvider.KnowledgeViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.cspro_item_study_log_tree_knowledge;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public KnowledgeViewHolder createViewHolder(View view) {
        return new KnowledgeViewHolder(view);
    }

    /**
     * Expects the node content to be a KnowledgeListBean from the study-log response, not a bean
     * from the chapter response used by the chapter and section binders; another type makes the
     * cast throw.
     */
    @Override
    public void bindViewHolder(KnowledgeViewHolder helper, int position, TreeNode data) {
        // 绑定数据
        CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean knowledgeListBean =
                (CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean) data.getContent();

        helper.title.setText(knowledgeListBean.getObjName());
        helper.status.setText(knowledgeListBean.getMasteryRateStr());
    }

    public static class KnowledgeViewHolder extends NodeBinder.ViewHolder {
        TextView title;
        TextView status;

        public KnowledgeViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            status = view.findViewById(R.id.status);
            // Tapping the row only reports the view to the analytics helper; nothing else happens
            // here.
            view.setOnClickListener(v ->
                    SensorsDataAutoTrackHelper.trackViewOnClick(v));
        }
    }
}
