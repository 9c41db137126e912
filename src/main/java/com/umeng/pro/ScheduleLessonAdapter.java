/*
 * Serves a schedule list from two node providers. getItemType maps stage sections to type 1 and
 * lesson items to type 2. Any other node gets -1.
 */
package com.umeng.pro;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ScheduleLessonAdapter extends BaseNodeAdapter {

    public ScheduleLessonAdapter() {
        addNodeProvider(new FlowUtilsProvider());
        addNodeProvider(new ScheduleLessonProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        // Only the node's class is checked, so subclasses of either type map the same way.
        BaseNode baseNode = data.get(position);
        if (baseNode instanceof StageListSection) {
            return 1;
        } else if (baseNode instanceof ScheduleLessonItem) {
            return 2;
        }
        return -1;
    }
}
