/*
 * Pager adapter for a looping banner carousel. For each page, the LoopPagerAdapter superclass asks
 * onInstantiateItem for a view, which here is a full-width ImageView of fixed height that Glide
 * loads with a placeholder and, optionally, rounded corners. The returned view itself serves as
 * the page key, which isViewFromObject and destroyItem rely on. A click goes to the registered
 * listener with the position passed through toRealPosition, or opens the banner url through
 * UrlRouter when no listener is set.
 */
package com.zaltenex.newclass.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.NewBanner;
import com.zaltenex.newclass.utils.UrlRouter;
import com.zaltenex.newclass.widget.viewpager.LoopPagerAdapter;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.bumptech.glide.load.Transformation;

import java.util.List;

/**
 * Banner图Adapter
 */
public class BannerAdapter extends LoopPagerAdapter<NewBanner> {
    public OnBannerClickListener listener;
    private int height;
    private int cornerRadius;
    /**
     * Only the four-argument constructor sets this field and cornerRadius; it is read only by the
     * corner transformation, which runs only when cornerRadius is above 0, and the three-argument
     * constructor leaves the radius at 0.
     */
    private Context context;

    public BannerAdapter(Context context, List<NewBanner> datas, int height) {
        super(context, datas, null);
        this.height = height;
    }

    public BannerAdapter(Context context, List<NewBanner> datas, int height, int cornerRadius) {
        super(context, datas, null);
        this.height = height;
        this.context = context;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because onInstantiateItem returns the ImageView itself as the page object.
        return view == o;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that onInstantiateItem added to the container.
        container.removeView((View) object);

    }

    @Override
    protected Object onInstantiateItem(ViewGroup container, final int position, final NewBanner banner) {
        Context context = container.getContext();
        ImageView view = new ImageView(context);
        // FIT_XY stretches the picture to fill the full-width, fixed-height box without keeping
        // its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
        params.height = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(view, params);

        // A radius above 0 adds the rounded-corner bitmap transformation; 0 or below loads the
        // picture plain. Both branches use the same placeholder.
        if (cornerRadius > 0) {
            com.bumptech.glide.DrawableRequestBuilder stringRequestBuilder =
                    Glide.with(context).load(banner.pic);
            stringRequestBuilder.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(this.context, cornerRadius, 0)});
            stringRequestBuilder.placeholder(R.mipmap.goods_banner_default);
            stringRequestBuilder.into(view);
        } else {
            com.bumptech.glide.DrawableRequestBuilder stringRequestBuilder =
                    Glide.with(context).load(banner.pic);
            stringRequestBuilder.placeholder(R.mipmap.goods_banner_default);
            stringRequestBuilder.into(view);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the index after toRealPosition, not the raw pager
                    // position, which can differ in a looping pager.
                    listener.onBannerClick(v, banner, toRealPosition(position));
                } else {
                    //默认打开URL
                    UrlRouter.openUrl(v.getContext(), banner.url, null, null);
                }
            }
        });

        return view;
    }

    public interface OnBannerClickListener {
        void onBannerClick(View view, NewBanner banner, int realPosition);
    }
}
