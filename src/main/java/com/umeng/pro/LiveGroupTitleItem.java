package com.umeng.pro;

import android.view.View;

/**
 * Header of a second category's lives. With showMore the header offers the category's own page;
 * a tap hands categoryId (the view's tag) to the click listener.
 */
public class LiveGroupTitleItem implements AdapterItem {
    private String title;
    private boolean showMore;
    private View.OnClickListener clickListener;
    private Integer categoryId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int type() {
        return 6;
    }
}
