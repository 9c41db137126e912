/*
 * Binds chapter rows of the study-log tree. It supplies the chapter item layout and view type 0,
 * and builds a holder that looks up the icon and name views once. On each bind it fills the name
 * from the node's chapter bean and picks a minus or plus icon from the node's expanded state.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.response.CSProStudyLogChapterRes;
import com.umeng.pro.TreeNode;
import com.umeng.pro.NodeBinder;

public class ChapterNodeProvider extends NodeBinder<ChapterNodeProvider.ChapterViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.cspro_item_study_log_tree_chapter;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public ChapterViewHolder createViewHolder(View view) {
        return new ChapterViewHolder(view);
    }

    /**
     * Expects the node content to be a ChapterBean; any other type makes the cast below throw
     * ClassCastException.
     */
    @Override
    public void bindViewHolder(ChapterViewHolder helper, int position, TreeNode data) {
        // 绑定数据
        CSProStudyLogChapterRes.ChapterBean chapterBean = (CSProStudyLogChapterRes.ChapterBean) data.getContent();

        helper.name.setText(chapterBean.getName());

        // Both branches set the icon on every bind, so a recycled holder never keeps the icon of
        // the row it showed before.
        if (data.isExpanded()) {
            helper.icon.setImageResource(R.mipmap.icon_cspro_topic_set_minus);
        } else {
            helper.icon.setImageResource(R.mipmap.icon_cspro_topic_set_plus);
        }
    }

    public static class ChapterViewHolder extends NodeBinder.ViewHolder {
        ImageView icon;
        TextView name;

        public ChapterViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
