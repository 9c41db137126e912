package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.zaltenex.newclass.discover.model.CommentNoMoreModel;
import com.umeng.pro.ig0;

/**
 * Static end-of-comments row; binding changes nothing.
 */
public class NoMoreCommentViewHolder extends ig0<CommentNoMoreModel> {

    public NoMoreCommentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(Context context, CommentNoMoreModel model, int position) {

    }
}
