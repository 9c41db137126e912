package com.umeng.pro;

import com.zaltenex.newclass.data.adminapi.courseschedule.entity.StageDetailInfo;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class StageListSection extends Toggleable {

    private List<Node> items;
    private StageDetailInfo stageDetail;

    public StageListSection(List<Node> items, StageDetailInfo stageDetail) {
        this.items = items;
        this.stageDetail = stageDetail;
        // Every section starts disabled until it is enabled elsewhere.
        setEnabled(false);
    }

    @Nullable
    @Override
    public List<Node> getChildren() {
        // Returns the list passed to the constructor, not a copy; it may be null.
        return items;
    }

    public StageDetailInfo getStageDetail() {
        return stageDetail;
    }
}
