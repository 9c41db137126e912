package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cs.crazyschool.R;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.video.ListVideoItemView;

/**
 * An on-air live with an inline player. The player carries the live as its tag, for
 * LiveVideoOperator to start; until it plays, the teacher's picture covers it.
 */
public class LiveVideoViewHolder extends LiveStatusViewHolder {
    private ListVideoItemView videoView;
    private ImageView coverImage;

    public LiveVideoViewHolder(View itemView) {
        super(itemView);
        videoView = itemView.findViewById(R.id.item_video_view);
        coverImage = itemView.findViewById(R.id.default_image);
    }

    @Override
    public void bindData(Context context, LiveDetailItem item, int position) {
        super.bindData(context, item, position);
        GoodsLiveDetailBean bean = item.getDetail();
        videoView.setTag(bean);
        com.bumptech.glide.DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(bean.getTeacherLivePic());
        request.centerCrop();
        request.into(coverImage);
    }
}
