/*
 * Shows one study-center banner card: a badge, a rounded banner picture, a title and a creation
 * date. The constructor finds the views and builds one rounded-corner transformation, which each
 * bind reuses. A tap first sends an analytics event and then opens the banner's URL through
 * UrlRouter. Both calls get the same page and section labels and a 1-based slot number.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cs.crazyschool.R;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import com.zaltenex.newclass.utils.UrlRouter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.BaseItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class StudyCenterBannerViewHolder extends BaseItemViewHolder<StudyCenterBannerBean> {

    ImageView bannerImage;
    ImageView signImage;
    TextView titleView;
    TextView dateView;

    /**
     * Formats dates as year, two-digit month and two-digit day joined by dots, using the device's
     * default locale. There is one formatter for each holder.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    protected RoundedCornersTransformation transformation;

    public StudyCenterBannerViewHolder(Context context, View itemView) {
        super(itemView);
        bannerImage = (ImageView) itemView.findViewById(R.id.banner_image);
        signImage = (ImageView) itemView.findViewById(R.id.banner_sign);
        titleView = (TextView) itemView.findViewById(R.id.text_title);
        dateView = (TextView) itemView.findViewById(R.id.text_date);
        // The corner radius is 5dp converted to pixels for this context. It is built once here,
        // not on each bind.
        transformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 5), 0);
    }

    @Override
    public void bindData(Context context, final StudyCenterBannerBean data, final int position) {
        // The listener is replaced on each bind, so it captures the current data and position. The
        // tracking event comes before navigation, and both receive position + 1, so the first card
        // reports "1".
        itemView.setOnClickListener(v -> {
            UmengEventTracker.trackClickBanner(v.getContext(),
                    "活动列表页",
                    "活动推荐列表",
                    data.getTitle(), data.getUrl(), String.valueOf(position + 1));
            UrlRouter.openUrl(context,
                    data.getUrl(), "活动列表页",
                    "活动推荐列表",
                    String.valueOf(position + 1));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Tag value 1 selects the recommend badge. Any other value, including 0 or an unknown one,
        // falls back to the activity badge.
        if (data.getTag() == 1) {
            signImage.setImageResource(R.mipmap.discover_recommend_banner_sign_recommend);
        } else {
            signImage.setImageResource(R.mipmap.discover_recommend_banner_sign_activity);
        }

        com.bumptech.glide.DrawableRequestBuilder glideBuilder = com.bumptech.glide.Glide.with(context).load(data.getPic());
        // The array order puts center-crop ahead of the rounded corners, so the corners are cut on
        // the already-cropped bitmap.
        glideBuilder.transform(new BitmapTransformation[]{new CenterCrop(context), transformation});
        glideBuilder.placeholder(R.mipmap.discover_recommend_banner_default);
        // The default banner is used both while loading and on failure, and dontAnimate swaps in
        // the loaded image without a fade.
        glideBuilder.dontAnimate();
        glideBuilder.error(R.mipmap.discover_recommend_banner_default);
        glideBuilder.into(bannerImage);

        titleView.setText(data.getTitle());
        // The creation date is formatted with the holder's pattern. Example: the 5th day of month
        // 3 shows as the year followed by ".03.05".
        dateView.setText(dateFormat.format(data.getCreateDate()));
    }
}
