/*
 * Shows the reply count label of a comment list.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.model.CommentCountModel;
import com.umeng.pro.BaseItemViewHolder;

public class CommentCountViewHolder extends BaseItemViewHolder<CommentCountModel> {
    TextView commentCountView;

    public CommentCountViewHolder(View itemView) {
        super(itemView);
        commentCountView = itemView.findViewById(R.id.tv_comment_count);
    }

    @Override
    public void bindData(Context context, CommentCountModel model, int position) {
        if (model != null) {
            // The count is appended unformatted, so 12 gives "回复12"; a null model leaves the
            // previous text in place.
            commentCountView.setText("回复" + model.commentCount);
        }
    }
}
