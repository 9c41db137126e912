/*
 * Binds a goods group entry to a list row through a GoodsGroupViewHolder created once from the row
 * view. Each bind tags the row with the course source and binds the tag info when these are
 * present, then always binds the goods group.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.umeng.umzid.pro.GoodsGroupWrapper;
import com.zaltenex.newclass.widget.GoodsGroupViewHolder;

public class TagItemHolder extends BaseItemViewHolder<GoodsGroupWrapper> {

    GoodsGroupViewHolder tagWidget;

    public TagItemHolder(View convertView) {
        super(convertView);
        tagWidget = GoodsGroupViewHolder.create(convertView, null);
    }

    @Override
    public void bindData(Context context, GoodsGroupWrapper groupWrapper, int position) {
        // With a null source the setTag is skipped, so a reused row keeps the tag set by its
        // previous bind.
        if(groupWrapper.getCourseSource()!=null)
            itemView.setTag(R.id.course_source,groupWrapper.getCourseSource());
        if(groupWrapper.getTagInfo()!=null)
            tagWidget.bind(groupWrapper.getTagInfo());
        tagWidget.bind(groupWrapper.getGoodsGroup());
    }

}
