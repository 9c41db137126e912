/*
 * Expandable tree node for one stage that holds its StageDetailInfo and uses the given list as its
 * children. It starts collapsed.
 */
package com.umeng.pro;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.StageDetailInfo;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class StageListSection extends BaseExpandNode {

    private List<BaseNode> items;
    private StageDetailInfo stageDetail;

    public StageListSection(List<BaseNode> items, StageDetailInfo stageDetail) {
        this.items = items;
        this.stageDetail = stageDetail;
        setExpanded(false);
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returns the same list passed to the constructor, so later changes to it show in the
        // tree.
        return items;
    }

    public StageDetailInfo getStageDetail() {
        return stageDetail;
    }
}
