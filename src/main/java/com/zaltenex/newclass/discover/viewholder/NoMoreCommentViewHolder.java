/*
 * Holder for a row bound to CommentNoMoreModel. Binding writes nothing, so the row shows only what
 * its layout defines.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.zaltenex.newclass.discover.model.CommentNoMoreModel;
import com.umeng.pro.BaseItemViewHolder;

public class NoMoreCommentViewHolder extends BaseItemViewHolder<CommentNoMoreModel> {

    public NoMoreCommentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Context context, CommentNoMoreModel model, int position) {

    }
}
