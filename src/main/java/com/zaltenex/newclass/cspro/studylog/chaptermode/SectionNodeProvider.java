/*
 * Binds section rows of the study-log tree with view type 1, between chapters (0) and knowledge
 * points (2). It supplies the section layout and finds the icon and name views once per holder. On
 * bind it shows the section name, with a minus icon when the node is expanded and a plus icon when
 * it is collapsed.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.response.CSProStudyLogChapterRes;
import com.umeng.pro.TreeNode;
import com.umeng.pro.NodeBinder;

public class SectionNodeProvider extends NodeBinder<SectionNodeProvider.SectionViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.cspro_item_study_log_tree_section;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public SectionViewHolder createViewHolder(View view) {
        return new SectionViewHolder(view);
    }

    /**
     * Expects the node content to be a SectionBean nested in the chapter response; another type
     * throws on the cast below.
     */
    @Override
    public void bindViewHolder(SectionViewHolder helper, int position, TreeNode data) {
        // 绑定数据
        CSProStudyLogChapterRes.ChapterBean.SectionBean sectionBean =
                (CSProStudyLogChapterRes.ChapterBean.SectionBean) data.getContent();
        helper.name.setText(sectionBean.getName());

        // The icon is set in both branches so a reused holder always matches the current node's
        // state.
        if (data.isExpanded()) {
            helper.icon.setImageResource(R.mipmap.icon_cspro_topic_set_minus);
        } else {
            helper.icon.setImageResource(R.mipmap.icon_cspro_topic_set_plus);
        }
    }

    public static class SectionViewHolder extends NodeBinder.ViewHolder {
        ImageView icon;
        TextView  name;

        public SectionViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
