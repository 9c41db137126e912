/*
 * Binds an ArticleInfo to a list row. The base holder's binding runs first, then the title view is
 * hidden when the title is empty, or shown with the title text otherwise.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;

public class ArticleViewHolder extends ArticleBaseHolder {

    public TextView titleView;

    public ArticleViewHolder(Context context, View itemView) {
        super(context, itemView);

        //这个view中包含了文章详情title
        this.titleView = (TextView) itemView.findViewById(R.id.text_title);
    }

    @Override
    public void bindData(Context context, ArticleInfo info, int itemPosition) {
        //首先执行父类的操作
        super.bindData(context, info, itemPosition);

        // A null info changes nothing here, so a reused row keeps whatever title and visibility
        // its last bind set.
        if (info != null) {
            if (TextUtils.isEmpty(info.title)) {
                this.titleView.setVisibility(View.GONE);
            } else {
                this.titleView.setVisibility(View.VISIBLE);

                this.titleView.setText(info.title);
            }
        }
    }
}
