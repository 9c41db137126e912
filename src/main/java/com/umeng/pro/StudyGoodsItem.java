package com.umeng.pro;

import android.view.View;

import com.cs.crazyschool.R;

/**
 * A top-level goods row of the study centre. Goods with a sub-list show an expand entry whose
 * clicks go to subListClickListener, with this item as the view's tag.
 */
public class StudyGoodsItem extends GoodsItemData {
    private View.OnClickListener subListClickListener;
    private int status;

    @Override
    public int type() {
        return R.layout.sc_course_item;
    }

    public View.OnClickListener getSubListClickListener() {
        return subListClickListener;
    }

    public void setSubListClickListener(View.OnClickListener subListClickListener) {
        this.subListClickListener = subListClickListener;
    }

    /**
     * The status filter the row was loaded under (3 hidden, 5 expired, 1 all).
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
