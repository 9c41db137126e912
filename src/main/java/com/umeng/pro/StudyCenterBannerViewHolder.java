/*
 * Binds the study centre's single banner item. It loads the banner picture into the ImageView with
 * a default placeholder and wires up the click. A click records the event with UmengEventTracker,
 * opens the banner URL through UrlRouter, and then reports the click to the Sensors Data SDK.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cs.crazyschool.R;
import com.velrono.data.server.study.entity.NewBannerBean;
import com.zaltenex.newclass.utils.UrlRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The study centre's single banner; a click opens its URL.
 */
public class StudyCenterBannerViewHolder extends BaseItemViewHolder<StudyCenterBannerItem> {
    private ImageView bannerView;

    public StudyCenterBannerViewHolder(Context context, View itemView) {
        super(itemView);
        bannerView = itemView.findViewById(R.id.banner_image);
    }

    @Override
    public void bindData(final Context context, StudyCenterBannerItem item, int position) {
        // The listener is set again on every bind and captures this item's banner, so a recycled
        // holder opens the banner it currently shows.
        final NewBannerBean banner = item.getBanner();
        bannerView.setOnClickListener(v -> {
            UmengEventTracker.trackClickBanner(
                    v.getContext(), "学习中心", "广告位", banner.getTitle(), banner.getUrl(), "1");
            UrlRouter.openUrl(context, banner.getUrl(), "学习中心", "广告位");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        com.bumptech.glide.DrawableRequestBuilder glideRequest = com.bumptech.glide.Glide.with(context).load(banner.getPic());
        // The placeholder shows while the picture loads; into() starts the request.
        glideRequest.placeholder(R.mipmap.goods_banner_default);
        glideRequest.into(bannerView);
    }
}
