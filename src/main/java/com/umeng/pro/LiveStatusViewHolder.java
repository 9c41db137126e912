/*
 * Adds a live badge to the live course row: an animated GIF and the number of current viewers,
 * taken from the item's detail.
 */
package com.umeng.pro;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GifTypeRequest;
import com.cs.crazyschool.R;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LiveStatusViewHolder extends LiveCourseHolder {

    View liveGifView;

    ImageView liveGifImage;

    TextView liveNumberText;

    public LiveStatusViewHolder(View itemView) {
        super(itemView);

        liveGifView = itemView.findViewById(R.id.view_live_gif);
        liveGifImage = (ImageView) itemView.findViewById(R.id.image_live_gif);
        liveNumberText = (TextView) itemView.findViewById(R.id.text_on_live_number);


        // The drawable background is used from Lollipop on; older versions get a flat color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            liveGifView.setBackgroundResource(R.drawable.exam_channel_live_gif_bg);
        } else {
            liveGifView.setBackgroundColor(Color.parseColor("#EB5760"));
        }
    }

    @Override
    public void bindData(Context context, LiveDetailItem item, int position){
        super.bindData(context, item, position);
        GoodsLiveDetailBean bean = item.getDetail();

        // Loads the bundled resource as an animation, scales it to fit inside the image view and
        // caches the source data on disk; this runs on every bind.
        GifTypeRequest<Integer> builder = Glide
                .with(context)
                .load(Integer.valueOf(R.mipmap.exam_channel_live_gif))
                .asGif();
        builder.fitCenter();
        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        builder.into(liveGifImage);

        // Joins the online count with the watching suffix, so 35 becomes 35人正在观看.
        liveNumberText.setText(bean.liveOnlineNum + "人正在观看");
    }
}
