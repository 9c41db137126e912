/*
 * Turns a list of CSProChapterKnowledge trees into the flat node list a TreeViewAdapter needs.
 * setChapters clears the old state, then walks each root depth-first. Each chapter gets an Integer
 * node id equal to its visit order. The id and depth go into the tree builder, and the
 * id-to-chapter pair goes into flatChapters. Subclasses look chapters up in that map by node id,
 * and clicks on expandable nodes toggle them.
 */
package com.zaltenex.newclass.cspro.adapter;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.cspro.entity.CSProChapterKnowledge;
import com.zaltenex.newclass.utils.CollectionUtils;
import com.zaltenex.newclass.widget.tree.treeview.TreeNode;
import com.zaltenex.newclass.widget.tree.treeview.TreeNodeBuilder;
import com.zaltenex.newclass.widget.tree.treeview.TreeNodeFactory;
import com.zaltenex.newclass.widget.tree.treeview.TreeViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChapterTreeAdapter extends TreeViewAdapter<Integer> {

    /**
     * Keys run 0 to n-1 in depth-first order, the same ids given to the tree nodes.
     */
    protected final Map<Integer, CSProChapterKnowledge> flatChapters = new HashMap<>();

    protected ChapterTreeAdapter(Context context, int levelToExpand) {
        super(context, new TreeNodeFactory<Integer>(), levelToExpand);
    }

    /**
     * Clicks on non-expandable nodes are ignored; a failing lookup is logged and swallowed.
     */
    protected void onNodeClicked(int nodeId) {
        try {
            TreeNode<Integer> node = nodeFactory.getNode(nodeId);
            Integer id = node.getId();
            if (node.isExpandable()) {
                toggleNode(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the depth on the chapter itself, then uses the map's size as the next id. It reads
     * the size before the put, so the node and the map entry share the same id. For roots A
     * (children B, C) and D, the ids are A=0 level 0, B=1 and C=2 level 1, D=3 level 0.
     */
    private void flattenChapter(TreeNodeBuilder<Integer> builder, CSProChapterKnowledge rootChapterMenu, int level) {
        rootChapterMenu.setLevel(level);
        builder.addNode(flatChapters.size(), level);
        flatChapters.put(flatChapters.size(), rootChapterMenu);
        if (!CollectionUtils.isEmpty(rootChapterMenu.getChildren())) {
            List<CSProChapterKnowledge> list = rootChapterMenu.getChildren();
            for (int i = 0; i < list.size(); i++) {
                flattenChapter(builder, list.get(i), level + 1);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    public void setChapters(List<CSProChapterKnowledge> chapters) {
        flatChapters.clear();
        try {
            // Old nodes are dropped so ids restart from 0 together with the cleared map.
            if (getTreeNodes() != null) {
                getTreeNodes().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TreeNodeBuilder<Integer> builder = new TreeNodeBuilder<>(getTreeNodes());
        if (chapters != null && chapters.size() > 0) {
            for (CSProChapterKnowledge chapterMenu : chapters) {
                flattenChapter(builder, chapterMenu, 0);
            }
        }
        // Refreshes the tree once after all nodes are added; null or empty input leaves an empty
        // tree.
        getTreeNodes().refresh(null);
    }

    @Override
    protected void onNodeToggled(Integer integer, boolean expand) {

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change as nodes expand or collapse.
        return position;
    }

}
