/*
 * Renders the flattened chapter tree as ChapterTreeViewListItem rows and passes 3 to the base as
 * the level to expand. updateView looks up the chapter for a node id and decides whether the row
 * draws its top line. createView wires each row so that group toggles go to onNodeClicked and
 * chapter taps go to the listener set by setClickListener.
 */
package com.zaltenex.newclass.cspro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProChapterKnowledge;
import com.zaltenex.newclass.cspro.widget.ChapterTreeViewListItem;

public class ChapterTreeViewListAdapter extends ChapterTreeAdapter {

    ChapterClickListener clickListener;

    public ChapterTreeViewListAdapter(Context context) {
        super(context, 3);
    }

    @Override
    protected View updateView(View view, Integer nodeId, int level, boolean expand, boolean autoSelected) {
        CSProChapterKnowledge chapterMenu = flatChapters.get(nodeId);
        ChapterTreeViewListItem viewListItem = (ChapterTreeViewListItem) view;
        // topLine starts true and is cleared for an expanded, auto-selected row. For any other
        // non-root row, the parent's level decides it.
        boolean topLine = true;
        if (expand && autoSelected) {
            topLine = false;
        }
        if (topLine && level != 0) {
            Integer parentPosition = getTreeNodes().getParentId(nodeId);
            if (parentPosition != null && flatChapters.get(parentPosition) != null) {
                int parentLevel = flatChapters.get(parentPosition).getLevel();
                // Example: a level 1 row under a level 0 parent keeps the line, while a level 2
                // row under a level 1 parent loses it. A row whose parent has no entry keeps it.
                if (parentLevel == 0 || parentLevel > level) {
                    topLine = true;
                } else {
                    topLine = false;
                }
            } else {
                topLine = true;
            }
        }
        viewListItem.render(chapterMenu, level, expand, autoSelected, topLine, nodeId);
        viewListItem.setEnabled(true);
        return viewListItem;
    }

    @Override
    protected View createView(Context context, ViewGroup parent, int level) {
        ChapterTreeViewListItem viewListItem = new ChapterTreeViewListItem(context);
        // The wrapper reads clickListener at click time, so a listener set after rows exist still
        // receives the taps.
        viewListItem.setChapterTreeViewItemClickListener(new ChapterClickListener() {
            @Override
            public void onGroupToggle(int nodeId) {
                onNodeClicked(nodeId);
            }

            @Override
            public void onChapterClick(CSProChapterKnowledge chapterKnowledge) {
                if (clickListener != null) {
                    clickListener.onChapterClick(chapterKnowledge);
                }
            }
        });
        return viewListItem;
    }

    public void setClickListener(ChapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_treeview_second_view;
    }

    /**
     * An abstract class rather than an interface, so callers need only implement onChapterClick.
     * This adapter never forwards onGroupToggle to the outside listener.
     */
    public abstract static class ChapterClickListener {
        public abstract void onChapterClick(CSProChapterKnowledge chapterKnowledge);

        public void onGroupToggle(int nodeId) {

        }
    }

}
